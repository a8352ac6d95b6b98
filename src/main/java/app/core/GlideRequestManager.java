/*
 * Glide request manager that hands out GlideRequest builders. asBitmap, asDrawable and load cast
 * the builders made by the base class, and as builds one directly. setRequestOptions wraps any
 * plain RequestOptions in a GlideRequestOptions before storing it.
 */
package app.core;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import android.content.Context;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest as(Class resourceClass) {
        // Builds the request from the inherited glide and context fields instead of calling super.
        return new GlideRequest(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequest asBitmap() {
        // The cast holds because Glide's base methods create their builders through as, which is
        // overridden here.
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest asDrawable() {
        return (GlideRequest) super.asDrawable();
    }


    public GlideRequest load(Object model) {
        return (GlideRequest) super.load(model);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options that are already GlideRequestOptions pass through unchanged; any others are
        // copied onto a fresh GlideRequestOptions through apply.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }
}
