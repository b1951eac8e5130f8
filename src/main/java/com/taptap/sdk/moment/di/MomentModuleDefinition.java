package com.taptap.sdk.moment.di;

import ai.BeanDefinition;
import ai.Kind;
import ai.KoinDefinition;

import eg.Function1;

import ei.Module;

import fg.Intrinsics;
import fg.Lambda;
import fg.Reflection;

import gi.Qualifier;
import gi.QualifierKt;
import gi.StringQualifier;

import hi.ScopeRegistry;

import java.util.List;

import jb.SdkModuleType;
import jb.SdkService;

import tf.Unit;

import uf.m_2;

/**
 * Module body declaring one singleton: the SdkService tagged with SdkModuleType.MOMENT.
 */
final class MomentModuleDefinition extends Lambda implements Function1 {

    public static final MomentModuleDefinition INSTANCE = new MomentModuleDefinition();

    MomentModuleDefinition() {
        super(1);
    }

    public final void defineModule(Module receiver) {
        Intrinsics.f(receiver, "$this$module");
        // Compliance and share bind the same SdkService type, so only this MOMENT qualifier keeps
        // the bindings apart.
        Qualifier scope = QualifierKt.c(SdkModuleType.MOMENT);
        MomentServiceFactory serviceFactory = MomentServiceFactory.INSTANCE;
        StringQualifier qualifier = ScopeRegistry.e.a();
        Kind kind = Kind.Singleton;
        List list = m_2.f();
        BeanDefinition definition = new BeanDefinition<>(
            qualifier,
            Reflection.b(SdkService.class),
            scope,
            serviceFactory,
            kind,
            list
        );
        ci.SingleInstanceFactory factory = new ci.SingleInstanceFactory<>(definition);
        receiver.f(factory);
        if (receiver.e()) {
            receiver.g(factory);
        }
        new KoinDefinition<>(receiver, factory);
    }

    @Override
    public Object invoke(Object receiver) {
        defineModule((Module) receiver);
        return Unit.a;
    }
}
