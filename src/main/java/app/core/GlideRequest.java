/*
 * Narrows Glide's RequestBuilder so that chained option calls keep returning GlideRequest. Each
 * method calls the superclass version with unchanged arguments and casts the result. The cast
 * depends on the superclass returning this builder, or a copy of it, as an instance of this class.
 * The class adds no state or behaviour of its own, so any option works exactly as it does in
 * Glide.
 */
package app.core;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequest extends RequestBuilder implements Cloneable {
    /**
     * The constructor is package-private, so only code in app.core can create instances directly.
     */
    GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public GlideRequest diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy) {
        return (GlideRequest)super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public GlideRequest downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest)super.downsample(downsampleStrategy);
    }

    /**
     * Not an override. It forwards to listener under a different name.
     */
    public GlideRequest C0(com.bumptech.glide.request.RequestListener listener) {
        // Glide's listener replaces any listeners already set. This differs from addListener
        // below, which adds another listener to the existing ones.
        return (GlideRequest)super.listener(listener);
    }

    @Override
    public GlideRequest load(Object model) {
        // The model can be any object, and Glide picks the loader that matches its runtime type.
        return (GlideRequest)super.load(model);
    }

    @Override
    public GlideRequest optionalCenterCrop() {
        return (GlideRequest)super.optionalCenterCrop();
    }

    @Override
    public GlideRequest optionalCenterInside() {
        return (GlideRequest)super.optionalCenterInside();
    }

    @Override
    public GlideRequest optionalFitCenter() {
        return (GlideRequest)super.optionalFitCenter();
    }

    /**
     * The width and height are target sizes in pixels. They take the place of the size that would
     * otherwise come from the view.
     */
    @Override
    public GlideRequest override(int width, int height) {
        return (GlideRequest)super.override(width, height);
    }

    @Override
    public GlideRequest priority(com.bumptech.glide.Priority priority) {
        return (GlideRequest)super.priority(priority);
    }

    @Override
    public GlideRequest set(com.bumptech.glide.load.Option option, Object value) {
        return (GlideRequest)super.set(option, value);
    }

    @Override
    public GlideRequest signature(com.bumptech.glide.load.Key key) {
        return (GlideRequest)super.signature(key);
    }

    @Override
    public GlideRequest sizeMultiplier(float multiplier) {
        // Glide accepts only multipliers from 0 to 1 and throws IllegalArgumentException for any
        // other value.
        return (GlideRequest)super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequest skipMemoryCache(boolean enabled) {
        return (GlideRequest)super.skipMemoryCache(enabled);
    }

    @Override
    public GlideRequest transform(Transformation transformation) {
        return (GlideRequest)super.transform(transformation);
    }

    @Override
    public GlideRequest useUnlimitedSourceGeneratorsPool(boolean enabled) {
        return (GlideRequest)super.useUnlimitedSourceGeneratorsPool(enabled);
    }

    @Override
    public GlideRequest addListener(com.bumptech.glide.request.RequestListener listener) {
        return (GlideRequest)super.addListener(listener);
    }

    @Override
    public GlideRequest apply(com.bumptech.glide.request.BaseRequestOptions options) {
        return (GlideRequest)super.apply(options);
    }

    @Override
    public GlideRequest clone() {
        // The copy can take further options without changing this builder.
        return (GlideRequest)super.clone();
    }

    @Override
    public GlideRequest decode(Class resourceClass) {
        // decode changes the resource class that the request produces.
        return (GlideRequest)super.decode(resourceClass);
    }
}
