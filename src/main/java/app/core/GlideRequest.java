package app.core;

import android.content.Context;

import com.bumptech.glide.j_2;

import k2.l_2;

import image.decode.n_2;

/**
 * Each override only calls the superclass and casts the result, so chained builder calls keep the
 * GlideRequest type. Every cast holds only while the superclass returns this object or one of the
 * same runtime class. Otherwise it throws ClassCastException.
 */
public class GlideRequest extends j_2 implements Cloneable {
    /**
     * Package-private, so instances can only be created from within app.core.
     */
    GlideRequest(com.bumptech.glide.c_2 glide, com.bumptech.glide.k_2 requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public GlideRequest e(n2.j_2 cacheStrategy) {
        return (GlideRequest)super.e(cacheStrategy);
    }

    @Override
    public GlideRequest f(n_2 downsampleStrategy) {
        return (GlideRequest)super.f(downsampleStrategy);
    }

    /**
     * Not an override. It forwards to s0 under a different name.
     */
    public GlideRequest C0(d3.e_2 listener) {
        return (GlideRequest)super.s0(listener);
    }

    @Override
    public GlideRequest t0(Object model) {
        return (GlideRequest)super.t0(model);
    }

    @Override
    public GlideRequest L() {
        return (GlideRequest)super.L();
    }

    @Override
    public GlideRequest M() {
        return (GlideRequest)super.M();
    }

    @Override
    public GlideRequest N() {
        return (GlideRequest)super.N();
    }

    @Override
    public GlideRequest Q(int width, int height) {
        return (GlideRequest)super.Q(width, height);
    }

    @Override
    public GlideRequest R(com.bumptech.glide.g_2 priority) {
        return (GlideRequest)super.R(priority);
    }

    @Override
    public GlideRequest V(k2.g_2 option, Object value) {
        return (GlideRequest)super.V(option, value);
    }

    @Override
    public GlideRequest W(k2.f_2 key) {
        return (GlideRequest)super.W(key);
    }

    @Override
    public GlideRequest X(float multiplier) {
        return (GlideRequest)super.X(multiplier);
    }

    @Override
    public GlideRequest Y(boolean enabled) {
        return (GlideRequest)super.Y(enabled);
    }

    @Override
    public GlideRequest a0(l_2 transformation) {
        return (GlideRequest)super.a0(transformation);
    }

    @Override
    public GlideRequest e0(boolean enabled) {
        return (GlideRequest)super.e0(enabled);
    }

    @Override
    public GlideRequest f0(d3.e_2 listener) {
        return (GlideRequest)super.f0(listener);
    }

    @Override
    public GlideRequest a(d3.a_2 options) {
        return (GlideRequest)super.a(options);
    }

    @Override
    public GlideRequest clone() {
        return (GlideRequest)super.clone();
    }

    @Override
    public GlideRequest d(Class resourceClass) {
        return (GlideRequest)super.d(resourceClass);
    }
}
