package app.core;

import a3.h_2;
import a3.m_2;

import android.content.Context;

/**
 * The overrides narrow results to GlideRequest by casting what the superclass returns.
 */
public class GlideRequestManager extends com.bumptech.glide.k_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, h_2 lifecycle,
                               m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest k(Class resourceClass) {
        // Builds the request from the inherited a and b fields instead of calling super.
        return new GlideRequest<>(this.a, this, resourceClass, this.b);
    }

    @Override
    public GlideRequest l() {
        return (GlideRequest) super.l();
    }

    @Override
    public GlideRequest m() {
        return (GlideRequest) super.m();
    }


    public GlideRequest load(Object model) {
        return (GlideRequest) super.r(model);
    }

    @Override
    protected void w(d3.f_2 options) {
        // Options that are not already a GlideRequestOptions go through a new GlideRequestOptions
        // before reaching the superclass.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().a(options);
        }
        super.w(options);
    }
}
