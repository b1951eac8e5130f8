/*
 * Maps each SDK feature to a factory that is loaded by fully qualified class name at runtime.
 * createModule on a constant resolves that class with Class.forName, calls its no-argument
 * constructor reflectively and casts the result to SdkModule. The factories are never referenced
 * directly, so this enum compiles without them. A missing factory shows up only when its
 * createModule is called, as ClassNotFoundException. Each call builds a new instance, and nothing
 * is cached.
 */
package taptap.module;

import jb.SdkModule;

public enum ModuleInitializer {

    /**
     * Initializer 模块
     */
    INITIALIZER {
        // ReflectiveOperationException covers a missing class, a missing no-argument constructor,
        // an inaccessible constructor, an abstract class, and a constructor that throws (wrapped
        // in InvocationTargetException).
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // 实例化 SDK Initializer 模块
            // The cast throws ClassCastException if the result is not an SdkModule. A null result
            // passes through the cast and reaches the caller as null.
            return (SdkModule) Class.forName("com.taptap.sdk.initializer.di.InitializerModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    /**
     * 开放事件日志
     */
    OPENLOG {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // The one-argument Class.forName also initializes the class, so the factory's static
            // initializers run on the first call from this constant.
            return (SdkModule) Class.forName("com.taptap.sdk.openlog.di.OpenLogModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    GID {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // getDeclaredConstructor finds a no-argument constructor of any visibility, but
            // newInstance still throws IllegalAccessException if that constructor is not
            // accessible from this enum.
            return (SdkModule) Class.forName("com.taptap.sdk.gid.di.GidModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    DB {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // The class name is a plain string, so renaming or moving a factory is not caught at
            // compile time. The string must match the binary class name exactly.
            return (SdkModule) Class.forName("com.taptap.sdk.db.event.di.DBModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    CORE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // The one-argument Class.forName uses this enum's class loader, so the factory must be
            // visible to that loader.
            return (SdkModule) Class.forName("com.taptap.sdk.core.di.CoreModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    SHARE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // A code shrinker that renames or removes classes with no direct reference will make
            // this lookup fail unless the factory is kept.
            return (SdkModule) Class.forName("com.taptap.sdk.share.di.ShareModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    REVIEW {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // Calling the same constant twice is allowed and returns two separate factory objects.
            return (SdkModule) Class.forName("com.taptap.sdk.review.di.ReviewModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    LOGIN {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // The checked exception forces callers to handle a failed lookup, and its subtype
            // tells which reflective step failed.
            return (SdkModule) Class.forName("com.taptap.sdk.login.internal.di.LoginModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    ACHIEVEMENT {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.sdk.achievement.di.AchievementModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    COMPLIANCE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.sdk.compilance.di.ComplianceModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    LICENSE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.sdk.license.di.LicenseModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    MOMENT {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.sdk.moment.di.MomentModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    UPDATE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.sdk.update.di.UpdateModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    /**
     * From here on the constants load factories under payment packages. Each lookup is
     * independent, so one missing factory does not affect the others.
     */
    PAYMENT_BASE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.protocol.di.PaymentBaseModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_ALIPAY_PLUS_METHOD {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            // Failures are not caught here; the caller decides whether a missing module is fatal.
            return (SdkModule) Class.forName("com.taptap.payment.alipay.di.AlipayPlusModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_BRAIN_TREE_METHOD {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.braintree.di.BraintreeModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_STRIPE_METHOD {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.stripe.di.StripeModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_ALIPAY_CN_METHOD {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.alipaycn.di.AlipayCNModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_WECHAT_CN_METHOD {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.wechat.di.WechatModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_CHECKOUT {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.checkout.di.PaymentCheckoutModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    PAYMENT_IAP {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.iap.di.PaymentIAPModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    },

    /**
     * This is the last of the 22 constants, with ordinal 21. values() lists them in declaration
     * order, so inserting a constant in the middle shifts every later ordinal.
     */
    PAYMENT_CORE {
        @Override
        public SdkModule createModule() throws ReflectiveOperationException {
            return (SdkModule) Class.forName("com.taptap.payment.core.di.PaymentCoreModuleFactory")
                    .getDeclaredConstructor()
                    .newInstance();
        }
    };

    /**
     * 通过反射按类名实例化对应的模块工厂
     */
    public abstract SdkModule createModule() throws ReflectiveOperationException;
}
