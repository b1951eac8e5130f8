package com.taptap.sdk.compilance.di;

import ai.BeanDefinition;
import ai.Kind;
import ai.KoinDefinition;

import app.login.ComplianceConfig;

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
 * Module body declaring two singletons: the SdkService tagged with SdkModuleType.COMPLIANCE, and
 * an untagged ComplianceConfig.
 */
final class ComplianceModuleDefinition extends Lambda implements Function1 {

    public static final ComplianceModuleDefinition INSTANCE = new ComplianceModuleDefinition();

    ComplianceModuleDefinition() {
        // Arity 1: the lambda receives the Module it fills.
        super(1);
    }

    public final void defineModule(Module receiver) {
        Intrinsics.f(receiver, "$this$module");
        // Moment and share also bind the same SdkService type, so this COMPLIANCE qualifier is
        // what tells the bindings apart.
        Qualifier scope = QualifierKt.c(SdkModuleType.COMPLIANCE);
        ComplianceServiceFactory serviceFactory = ComplianceServiceFactory.INSTANCE;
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
        ComplianceConfigFactory configFactory = ComplianceConfigFactory.INSTANCE;
        StringQualifier qualifier1 = ScopeRegistry.e.a();
        List list1 = m_2.f();
        // A null qualifier makes this the plain ComplianceConfig binding for the type.
        BeanDefinition definition1 = new BeanDefinition<>(
            qualifier1,
            Reflection.b(ComplianceConfig.class),
            null,
            configFactory,
            kind,
            list1
        );
        ci.SingleInstanceFactory factory1 = new ci.SingleInstanceFactory<>(definition1);
        receiver.f(factory1);
        if (receiver.e()) {
            receiver.g(factory1);
        }
        new KoinDefinition<>(receiver, factory1);
    }

    @Override
    public Object invoke(Object receiver) {
        defineModule((Module) receiver);
        return Unit.a;
    }
}
