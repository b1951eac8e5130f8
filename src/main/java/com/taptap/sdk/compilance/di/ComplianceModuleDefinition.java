/*
 * Fills a Koin module with two singleton bindings in the root scope. The first is the compliance
 * SdkService, named by SdkModuleType.COMPLIANCE and built by ComplianceServiceFactory. The second
 * is ComplianceConfig, unnamed and built by ComplianceConfigFactory. ComplianceModuleFactory
 * passes the INSTANCE to Koin's module builder, and Koin calls invoke with the new Module.
 */
package com.taptap.sdk.compilance.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;

import app.login.ComplianceConfig;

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

final class ComplianceModuleDefinition extends Lambda implements Function1 {

    public static final ComplianceModuleDefinition INSTANCE = new ComplianceModuleDefinition();

    ComplianceModuleDefinition() {
        super(1);
    }

    public final void defineModule(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        // The name lets this SdkService binding sit beside the ones the moment and share modules
        // register under their own SdkModuleType names.
        Qualifier qualifier = QualifierKt.named(SdkModuleType.COMPLIANCE);
        ComplianceServiceFactory serviceFactory = ComplianceServiceFactory.INSTANCE;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        List secondaryTypes = CollectionsKt.emptyList();
        // Key parts are scope qualifier, primary type SdkService and the COMPLIANCE name;
        // Kind.Singleton plus SingleInstanceFactory means one shared instance.
        BeanDefinition definition = new BeanDefinition<>(
            scopeQualifier,
            Reflection.getOrCreateKotlinClass(SdkService.class),
            qualifier,
            serviceFactory,
            kind,
            secondaryTypes
        );
        SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
        // Registration happens here: the factory is stored under the key made from type, name and
        // scope.
        receiver.indexPrimaryType(factory);
        // ComplianceModuleFactory builds the module with createdAtStart false, so this is false
        // there and the singleton is made lazily on first lookup.
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(factory);
        }
        // Only wraps the module and factory for further binding calls; the registration above is
        // already done.
        new KoinDefinition<>(receiver, factory);
        ComplianceConfigFactory configFactory = ComplianceConfigFactory.INSTANCE;
        StringQualifier configScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        List configSecondaryTypes = CollectionsKt.emptyList();
        // Null qualifier: ComplianceConfig is resolved by type alone, so a second unnamed
        // ComplianceConfig binding would clash with this one.
        BeanDefinition configDefinition = new BeanDefinition<>(
            configScopeQualifier,
            Reflection.getOrCreateKotlinClass(ComplianceConfig.class),
            null,
            configFactory,
            kind,
            configSecondaryTypes
        );
        SingleInstanceFactory configInstanceFactory = new SingleInstanceFactory<>(configDefinition);
        receiver.indexPrimaryType(configInstanceFactory);
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(configInstanceFactory);
        }
        new KoinDefinition<>(receiver, configInstanceFactory);
    }

    @Override
    public Object invoke(Object receiver) {
        // Bridge for the untyped Function1 call; the Module cast holds because Koin passes the
        // module being built, and Unit matches a Kotlin Unit-returning lambda.
        defineModule((Module) receiver);
        return Unit.INSTANCE;
    }
}
