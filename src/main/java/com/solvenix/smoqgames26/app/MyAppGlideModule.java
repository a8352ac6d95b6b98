/*
 * Registers with Glide a loader that fetches images directly from Firebase Storage
 * StorageReference objects.
 */
package com.solvenix.smoqgames26.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    /**
     * append adds the loader after any already registered for the StorageReference-to-InputStream
     * pair; FirebaseUI's factory builds the loaders that stream the referenced files.
     */
    @Override
    public void registerComponents(Context context, Glide builder, Registry registry) {
        registry.append(StorageReference.class, InputStream.class,
                new FirebaseImageLoader.Factory());
    }
}
