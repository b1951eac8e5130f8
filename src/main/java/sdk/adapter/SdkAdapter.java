/*
 * Implements LogApi by passing each call unchanged to a wrapped LogManager, after rejecting null
 * arguments. The adapter keeps no state of its own beyond that delegate, so enabling, resetting,
 * extras and the open id all live in the LogManager.
 */
package sdk.adapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import api.LogApi;
import core.LogManager;
import app.report.LoginLogReporter;

public final class SdkAdapter implements LogApi {
    private final LogManager delegate;

    public SdkAdapter(LogManager delegate) {
        // The delegate is fixed at construction and cannot be null, so the forwarding methods
        // never need their own null check on it.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public LoginLogReporter getReporter(String project, String version) {
        Intrinsics.checkNotNullParameter(project, "project");
        Intrinsics.checkNotNullParameter(version, "version");
        // Returns whatever reporter the delegate hands out for this project and version pair.
        return this.delegate.getReporter(project, version);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
    }

    @Override
    public void reset() {
        this.delegate.reset();
    }

    @Override
    public void setExtras(Map<String, ? extends Object> extras) {
        Intrinsics.checkNotNullParameter(extras, "extras");
        this.delegate.setExtras(extras);
    }

    @Override
    public void setOpenId(String openId) {
        Intrinsics.checkNotNullParameter(openId, "openId");
        this.delegate.setOpenId(openId);
    }
}
