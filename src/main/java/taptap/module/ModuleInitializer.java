package taptap.module;

import moduleapi.SdkModule;

/**
 * Declaration order fixes ordinal() and values(), so reordering or inserting constants changes
 * both. createModule is abstract, so every new constant must supply its own body.
 */
public enum ModuleInitializer {

    /**
     * Initializer 模块
     */
    INITIALIZER {
        // The factory class name is a plain string that the compiler never checks, so a renamed or
        // moved factory class is not caught at build time.
        @Override
        public SdkModule createModule() {
            // 实例化 SDK Initializer 模块
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.initializer.di.InitializerModuleFactory")
                            .b()
                            .e();
            // The cast throws ClassCastException if the result is not an SdkModule. A null result
            // passes through the cast and reaches the caller as null.
            return (SdkModule) reflect;
        }
    },

    /**
     * 开放事件日志
     */
    OPENLOG {
        @Override
        public SdkModule createModule() {
            // This is the same chain as every other constant. Each call evaluates it again, and
            // nothing here caches the result.
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.openlog.di.OpenLogModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    GID {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.gid.di.GidModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    DB {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.db.event.di.DBModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    CORE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.core.di.CoreModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    SHARE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.share.di.ShareModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    REVIEW {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.review.di.ReviewModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    LOGIN {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.login.internal.di.LoginModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    ACHIEVEMENT {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.achievement.di.AchievementModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    COMPLIANCE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.compilance.di.ComplianceModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    LICENSE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.license.di.LicenseModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    MOMENT {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.moment.di.MomentModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    UPDATE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.sdk.update.di.UpdateModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_BASE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.protocol.di.PaymentBaseModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_ALIPAY_PLUS_METHOD {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.alipay.di.AlipayPlusModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_BRAIN_TREE_METHOD {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.braintree.di.BraintreeModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_STRIPE_METHOD {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.stripe.di.StripeModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_ALIPAY_CN_METHOD {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.alipaycn.di.AlipayCNModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_WECHAT_CN_METHOD {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.wechat.di.WechatModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_CHECKOUT {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.checkout.di.PaymentCheckoutModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_IAP {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.iap.di.PaymentIAPModuleFactory")
                            .b()
                            .e();
            return (SdkModule) reflect;
        }
    },

    PAYMENT_CORE {
        @Override
        public SdkModule createModule() {
            Object reflect =
                    wh.a_2.j("com.taptap.payment.core.di.PaymentCoreModuleFactory")
                            .b()
                            .e();
            // The semicolon after the last constant ends the list. Members such as createModule
            // must come after it.
            return (SdkModule) reflect;
        }
    };

    /**
     * 通过反射按类名实例化对应的模块工厂
     */
    public abstract SdkModule createModule();
}
