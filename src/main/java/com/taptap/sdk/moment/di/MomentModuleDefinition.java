/*
 * Fills a Koin module with one root-scope singleton: an SdkService named by SdkModuleType.MOMENT
 * and built by MomentServiceFactory. MomentModuleFactory passes INSTANCE to Koin's module builder,
 * which calls invoke with the new Module.
 */
package com.taptap.sdk.moment.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import org.koin.core.registry.ScopeRegistry;

import java.util.List;

import jb.SdkModuleType;
import jb.SdkService;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

final class MomentModuleDefinition extends Lambda implements Function1 {

    public static final MomentModuleDefinition INSTANCE = new MomentModuleDefinition();

    MomentModuleDefinition() {
        super(1);
    }

    public final void defineModule(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        // The MOMENT name keeps this SdkService apart from the compliance and share services bound
        // to the same type.
        Qualifier qualifier = QualifierKt.named(SdkModuleType.MOMENT);
        MomentServiceFactory serviceFactory = MomentServiceFactory.INSTANCE;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition definition = new BeanDefinition<>(
            scopeQualifier,
            Reflection.getOrCreateKotlinClass(SdkService.class),
            qualifier,
            serviceFactory,
            kind,
            secondaryTypes
        );
        // Indexing the factory under type, name and root scope registers it; SingleInstanceFactory
        // keeps the first built instance.
        org.koin.core.instance.SingleInstanceFactory factory = new org.koin.core.instance.SingleInstanceFactory<>(definition);
        receiver.indexPrimaryType(factory);
        // MomentModuleFactory passes createdAtStart false, so this branch is skipped and the
        // service is built on first lookup.
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(factory);
        }
        new KoinDefinition<>(receiver, factory);
    }

    @Override
    public Object invoke(Object receiver) {
        // Untyped Function1 entry point; it casts to Module and returns Unit as a Kotlin lambda
        // must.
        defineModule((Module) receiver);
        return Unit.INSTANCE;
    }
}
