package app.core;

import k2.l_2;

import k2.g_2;
import k2.f_2;
import n2.j_2;
import image.decode.n_2;

import d3.a_2;

/**
 * Overrides each chainable option from the base class only to narrow its return type. That way a
 * chain of calls keeps returning GlideRequestOptions. Every override delegates to super and casts
 * the result.
 */
public final class GlideRequestOptions extends d3.f_2 implements Cloneable {
    @Override
    public GlideRequestOptions a(a_2 requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Returns the copy as this type, so callers need no cast.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d(Class resourceClass) {
        return (GlideRequestOptions) super.d(resourceClass);
    }

    @Override
    public GlideRequestOptions e(j_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions f(n_2 transformation) {
        return (GlideRequestOptions) super.f(transformation);
    }

    @Override
    public GlideRequestOptions J() {
        return (GlideRequestOptions) super.J();
    }

    @Override
    public GlideRequestOptions L() {
        return (GlideRequestOptions) super.L();
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions Q(int width, int height) {
        return (GlideRequestOptions) super.Q(width, height);
    }

    @Override
    public GlideRequestOptions R(com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.R(priority);
    }

    @Override
    public GlideRequestOptions V(g_2 option, Object value) {
        return (GlideRequestOptions) super.V(option, value);
    }

    @Override
    public GlideRequestOptions W(f_2 key) {
        return (GlideRequestOptions) super.W(key);
    }

    @Override
    public GlideRequestOptions X(float multiplier) {
        return (GlideRequestOptions) super.X(multiplier);
    }

    @Override
    public GlideRequestOptions Y(boolean enabled) {
        return (GlideRequestOptions) super.Y(enabled);
    }

    @Override
    public GlideRequestOptions a0(l_2 transform) {
        return (GlideRequestOptions) super.a0(transform);
    }

    @Override
    public GlideRequestOptions e0(boolean enabled) {
        return (GlideRequestOptions) super.e0(enabled);
    }
}
