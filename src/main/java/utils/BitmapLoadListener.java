/*
 * Reduces Glide's RequestListener to a single overridable hook. A ready resource is passed with
 * its model to onLoaded, and Glide gets back its result. Failures are logged together with the
 * model and then left to Glide's normal error handling.
 */
package utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import logging.Logger;

/** A Glide listener told of each loaded resource with the model it was loaded for. */
public class BitmapLoadListener<T> implements RequestListener<T> {
    /** @return true if the resource was handled and the target need not get it */
    public boolean onLoaded(T resource, Object model) {
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        return onLoaded(resource, model);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        Logger.log(e, "load failed: " + model);
        // Returning false lets Glide go on to the target's usual failure handling.
        return false;
    }
}
