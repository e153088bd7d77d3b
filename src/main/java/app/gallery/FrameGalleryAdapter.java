package app.gallery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fenvetia.android.calendarframes.R;

import views.ViewFinder;

import ads.crypto.ObjectTriple;

import imagekey.CacheKey;
import imageoptions.ImageRequestOptions;
import imagescale.ScaleStrategy;
import imagescale.ScaleTransformation;
import imagesignature.AppVersionKeys;
import imagesignature.ResourceSignature;
import imagesignature.StringKey;

import java.util.List;
import java.util.UUID;

import runtime.NullChecks;

public final class FrameGalleryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Integer> imagePaths;
    public final List<String> frameNames;
    public final int columns;
    public int itemCount;

    public interface OnItemClickListener {
        void onItemClick(int position, int columns);
    }

    public OnItemClickListener listener;

    public FrameGalleryAdapter(Context context, List<Integer> imagePaths, List<String> frameNames, int columns) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.frameNames = frameNames;
        this.columns = columns;
        this.itemCount = imagePaths.size();
    }

    public final RecyclerView.ViewHolder e(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frames_gallery, parent, false);
        int i = R.id.item_image;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.item_image_name;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
            if (textView != null) {
                ObjectTriple binding = new ObjectTriple((ConstraintLayout) view, imageView, textView);
                return new ViewHolder(binding);
            }
        }
        // Here i names whichever view ID was missing, so the message shows the first one not
        // found.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items are looked up by the holder's position, so imagePaths and frameNames must be at
        // least itemCount long, and itemCount is fixed when the adapter is built.
        int imagePath = imagePaths.get(viewHolder.c()).intValue();
        ImageView imageView = viewHolder.image;
        if (imageView != null) {
            RequestManager requestManager = Glide.with(context);
            Integer resourceId = imagePath;
            RequestBuilder builder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context);
            ImageRequestOptions themedRequest = (RequestBuilder) builder.B(resourceId).theme(builder.context.getTheme());
            Context builderContext = builder.context;
            String packageName = builderContext.getPackageName();
            // cache key for this app version, created once per package
            CacheKey versionKey = (CacheKey) AppVersionKeys.keys.get(packageName);
            // If the package info lookup fails, a random UUID becomes the key, so cached images
            // won't match across processes.
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                    packageInfo = null;
                }
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                StringKey newKey = new StringKey(version);
                // putIfAbsent makes concurrent binds share one key; whichever key was stored first
                // wins.
                versionKey = (CacheKey) AppVersionKeys.keys.putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // Masking with 0x30 keeps only the night-mode bits, so a day/night switch gives a
            // different signature and a new load.
            int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
            ImageRequestOptions signedRequest = (RequestBuilder) themedRequest.signature(new ResourceSignature(nightMode, versionKey));
            ((RequestBuilder) signedRequest.applyScaleTransform(ScaleStrategy.DEFAULT, new ScaleTransformation(), true)).into(imageView);
        }
        TextView textView = viewHolder.name;
        NullChecks.checkNotNull(textView);
        textView.setText(frameNames.get(viewHolder.c()));
        // The click listener is set only when a listener exists at bind time; setting it later has
        // no effect on rows already bound.
        if (listener != null) {
            View view = viewHolder.image;
            NullChecks.checkNotNull(view);
            view.setOnClickListener(new FrameClickListener(this, viewHolder));
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image = null;
        public TextView name = null;

        public ViewHolder(ObjectTriple binding) {
            super((ConstraintLayout) binding.first);
            this.image = (ImageView) binding.second;
            this.name = (TextView) binding.third;
        }
    }
}
