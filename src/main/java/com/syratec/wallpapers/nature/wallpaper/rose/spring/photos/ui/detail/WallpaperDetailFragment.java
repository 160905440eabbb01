/*
 * Shows one wallpaper passed in the fragment arguments and offers apply, favorite, download and
 * share actions for it. onCreate reads the wallpaper, its saved favorite flag and a review
 * manager. onCreateView builds the view binding, and onViewCreated wires the buttons and starts a
 * Glide bitmap load. The binding is non-null only between onCreateView and onDestroyView, and the
 * wallpaper must be set by onCreate before any other method reads it. Saving and applying both
 * refuse to start while wallpaperBitmap is still null.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity;
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R;
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.ApplyDialogBinding;
import unnamed.ApplyWallpaperCoroutine;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.LifecycleScopes;
import unnamed.BaseFragment;
import unnamed.BottomSheetShowListener;
import unnamed.CompletionListener;
import unnamed.DetailClickListener;
import unnamed.DialogClickListener;
import unnamed.DialogCloseListener;
import unnamed.ImageUrlBuilder;
import unnamed.ImageUrls;
import unnamed.InsetsListener;
import unnamed.FavoritesPrefsInitializer;
import unnamed.ResultLauncher;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import androidx.core.view.ViewCompat;
import unnamed.WallpaperDetailBinding;
import unnamed.WallpaperSaveCoroutine;
import unnamed.WallpaperTarget;

/**
 * Every method that reads the view re-reads the binding field and asserts it is non-null, because
 * the field is cleared in onDestroyView while the fragment itself lives on.
 */
public final class WallpaperDetailFragment extends BaseFragment {

    /**
     * Built by hand in onCreateView from the inflated layout; null before that call and after
     * onDestroyView.
     */
    public WallpaperDetailBinding binding;
    /**
     * Filled once in onCreate from the "wallpaper" argument; each reader throws if it is still
     * unset.
     */
    public Wallpaper wallpaper;
    /**
     * Stays null until a bitmap is stored here; requestInAppReview and saveWallpaper check it and
     * only show a toast while it is null.
     */
    public Bitmap wallpaperBitmap;
    /**
     * Read from preferences in onCreate, defaulting to false, and used in onViewCreated to choose
     * the favorite icon.
     */
    public boolean isFavorite;
    /**
     * Created on the first getValue call, which happens in onCreate, so the preferences are not
     * opened at construction time.
     */
    public final Lazy preferences;

    public ResultLauncher shareLauncher;

    /**
     * Built from the application context in onCreate, so it does not hold on to the fragment's own
     * context.
     */
    public ReviewManager reviewManager;

    public WallpaperDetailFragment() {
        this.preferences = LazyKt.lazy(new FavoritesPrefsInitializer(this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Results for any other request code are ignored.
        if (requestCode == 100) {
            boolean granted = false;
            // An empty result array, as when the permission request is interrupted, counts as a
            // denial; otherwise the first entry must equal PERMISSION_GRANTED (0).
            if (grantResults.length != 0 && grantResults[0] == 0) {
                granted = true;
            }
            if (granted) {
                saveWallpaper();
            } else {
                Toast.makeText(requireContext(), "Storage permission is required to download wallpapers", 0).show();
            }
        }
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        WallpaperDetailBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);

        // The top bar and the bottom actions each get their own insets listener, built with a
        // different int argument.
        InsetsListener topInsetsListener = new InsetsListener(10);
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) binding.topBar, topInsetsListener);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        InsetsListener bottomInsetsListener = new InsetsListener(11);
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) binding.bottomActions, bottomInsetsListener);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // One listener class serves all five buttons; the int passed with the fragment is
        // different for each button.
        DetailClickListener backListener = new DetailClickListener(this,0);
        ((ImageButton) binding.btnBack).setOnClickListener(backListener);

        DetailClickListener applyListener = new DetailClickListener(this,1);
        ((MaterialButton) binding.btnApply).setOnClickListener(applyListener);

        DetailClickListener favoriteListener = new DetailClickListener(this,2);
        ((ImageButton) binding.btnFavorite).setOnClickListener(favoriteListener);

        DetailClickListener downloadListener = new DetailClickListener(this,3);
        ((ImageButton) binding.btnDownload).setOnClickListener(downloadListener);

        DetailClickListener shareListener = new DetailClickListener(this,4);
        ((ImageButton) binding.btnShare).setOnClickListener(shareListener);

        Wallpaper wallpaper = this.wallpaper;
        // Reaching this point without onCreate having set the wallpaper throws instead of
        // continuing with null.
        if (wallpaper == null) {
            Intrinsics.throwUninitializedProperty("wallpaper");
            throw null;
        }

        // The badge is VISIBLE (0) only when the type equals "Locked" exactly; any other value,
        // such as "locked" or null, gives GONE (8).
        int badgeVisibility = Intrinsics.areEqual(wallpaper.getType(), "Locked") ? 0 : 8;
        ((ImageView) binding.ivPremiumBadge).setVisibility(badgeVisibility);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((ImageView) binding.ivWallpaper).setImageResource(R.drawable.ic_image);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((ProgressBar) binding.progressBar).setVisibility(0);

        Context context = getContext();
        // Throws if the fragment has no context, that is, if it is not attached when the load
        // starts.
        Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

        ImageUrlBuilder urlBuilder = ImageUrls.builder;
        Wallpaper wallpaperForImage = this.wallpaper;
        if (wallpaperForImage == null) {
            Intrinsics.throwUninitializedProperty("wallpaper");
            throw null;
        }

        String image = wallpaperForImage.getImage();
        // A null image path throws here, before any URL is built.
        Intrinsics.checkNotNullParameter(image, "path");

        String url = urlBuilder.wallpaper(image);
        // Glide.with(this) ties the load to this fragment's lifecycle, and the decoded bitmap goes
        // to a WallpaperTarget that holds this fragment.
        Glide.with(this).asBitmap().load(url).into(new WallpaperTarget(this));

        binding = this.binding;
        Intrinsics.checkNotNull(binding);

        // The favorite flag comes from onCreate, so a state change made while the view exists is
        // not reflected here until the view is rebuilt.
        int favoriteIcon = this.isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border;
        ((ImageButton) binding.btnFavorite).setImageResource(favoriteIcon);
    }

    /**
     * Starts the review request and applying the wallpaper together; position is handed unchanged
     * to ApplyWallpaperCoroutine.
     */
    public final void requestInAppReview(int position) {
        // Returning here means neither the review request nor the apply coroutine runs.
        if (this.wallpaperBitmap == null) {
            Toast.makeText(requireContext(), "Wallpaper not loaded yet", 0).show();
            return;
        }

        ReviewManager reviewManager = this.reviewManager;
        if (reviewManager == null) {
            Intrinsics.throwUninitializedProperty("reviewManager");
            throw null;
        }
        // With no review service, the flow is a task that has already failed with a
        // ReviewException carrying status -1. The same completion listener below handles both this
        // case and a real request.
        // The request runs on the service's handler thread, so the returned task completes
        // asynchronously, after this method returns.
        Task<ReviewInfo> flow = reviewManager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(flow, "requestReviewFlow(...)");

        // The listener is attached before the method returns, so it runs whether the task
        // completes later or has already failed.
        flow.addOnCompleteListener(new CompletionListener(20, this));

        WallpaperDetailBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((ProgressBar) binding.progressBar).setVisibility(0);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((MaterialButton) binding.btnApply).setEnabled(false);

        // The apply work runs on the IO dispatcher in the scope taken from the view's lifecycle
        // owner, not the fragment's own lifecycle.
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(getViewLifecycleOwner()), CoroutineDispatchers.io, new ApplyWallpaperCoroutine(position, null, this), 2);
    }

    /**
     * Called from the permission callback once storage access is granted.
     */
    public final void saveWallpaper() {
        if (this.wallpaperBitmap == null) {
            Toast.makeText(requireContext(), "Wallpaper not loaded yet", 0).show();
        } else {
            WallpaperDetailBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((ProgressBar) binding.progressBar).setVisibility(0);

            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((ImageButton) binding.btnDownload).setEnabled(false);

            CoroutineLauncher.launch(LifecycleScopes.scopeOf(getViewLifecycleOwner()), CoroutineDispatchers.io, new WallpaperSaveCoroutine(this, null), 2);
        }
    }

    public final void showApplyDialog() {
        // Reuses the inflater cached in the inherited layoutInflater field, creating and caching
        // one only on first use.
        LayoutInflater inflater = layoutInflater;
        if (inflater == null) {
            inflater = getLayoutInflater(null);
            layoutInflater = inflater;
        }
        ApplyDialogBinding dialogBinding = ApplyDialogBinding.inflate(inflater);
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setOnShowListener(new BottomSheetShowListener(1));
        // The dialog's content is the root layout of the inflated dialog binding.
        dialog.setContentView((LinearLayout) dialogBinding.root);

        Wallpaper wallpaper = this.wallpaper;
        if (wallpaper == null) {
            Intrinsics.throwUninitializedProperty("wallpaper");
            throw null;
        }

        View unlockedSection = (LinearLayout) dialogBinding.unlockedLayout;
        TextView title = (TextView) dialogBinding.tvTitle;
        View lockedSection = (LinearLayout) dialogBinding.lockedLayout;

        // Exactly one of the two sections is shown: the locked one for type "Locked", the unlocked
        // one for every other type.
        if (Intrinsics.areEqual(wallpaper.getType(), "Locked")) {
            unlockedSection.setVisibility(8);
            lockedSection.setVisibility(0);
            title.setText("Unlock Premium Wallpaper");

            // Update credits display
            ((TextView) dialogBinding.tvCredits).setText("Available Credits: " + ((MainActivity) requireActivity()).getCredits());

            // The unlock button uses the (dialog, fragment) constructor, while every other dialog
            // button uses (fragment, dialog, index).
            DialogClickListener unlockListener = new DialogClickListener(dialog, this);
            ((MaterialButton) dialogBinding.btnUnlock).setOnClickListener(unlockListener);

            DialogClickListener watchAdListener = new DialogClickListener(this , dialog, 0);
            ((MaterialButton) dialogBinding.btnWatchAd).setOnClickListener(watchAdListener);
        } else {
            unlockedSection.setVisibility(0);
            lockedSection.setVisibility(8);
            title.setText("Set Wallpaper As");

            // Home, lock and both use the same listener class, told apart only by the index 1, 2
            // or 3.
            DialogClickListener homeListener = new DialogClickListener(this , dialog, 1);
            ((MaterialButton) dialogBinding.btnHome).setOnClickListener(homeListener);

            DialogClickListener lockListener = new DialogClickListener(this , dialog, 2);
            ((MaterialButton) dialogBinding.btnLock).setOnClickListener(lockListener);

            DialogClickListener bothListener = new DialogClickListener(this , dialog, 3);
            ((MaterialButton) dialogBinding.btnBoth).setOnClickListener(bothListener);
        }


        // The cancel button is wired in both branches, so either section can be dismissed the same
        // way.
        DialogCloseListener cancelListener = new DialogCloseListener(dialog, 0);
        ((MaterialButton) dialogBinding.btnCancel).setOnClickListener(cancelListener);

        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A fragment created without arguments fails here rather than later with a null wallpaper.
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }

        Parcelable parcelable = arguments.getParcelable("wallpaper");
        // A missing "wallpaper" entry throws here.
        Intrinsics.checkNotNull(parcelable);
        this.wallpaper = (Wallpaper) parcelable;

        SharedPreferences value = (SharedPreferences) this.preferences.getValue();
        Wallpaper wallpaper = this.wallpaper;
        if (wallpaper == null) {
            Intrinsics.throwUninitializedProperty("wallpaper");
            throw null;
        }
        // Favorites are keyed by the image path, so two wallpaper objects that share a path share
        // one favorite flag.
        this.isFavorite = value.getBoolean(wallpaper.getImage(), false);

        Context context = requireContext();
        Context applicationContext = context.getApplicationContext();
        // Falls back to the fragment's own context if there is no application context.
        if (applicationContext == null) {
            applicationContext = context;
        }
        this.reviewManager = ReviewManagerFactory.create(applicationContext);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_wallpaper_detail, container, false);
        // missingId always holds the id being looked up, so the exception below names the first view that
        // is missing.
        int missingId = R.id.bottomActions;
        // Each required child is looked up in turn, and the first null skips straight to the
        // exception below; for example, if btnBack is absent, missingId holds R.id.btnBack.
        LinearLayout bottomActions = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottomActions);
        if (bottomActions != null) {
            missingId = R.id.btnApply;
            MaterialButton btnApply = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnApply);
            if (btnApply != null) {
                missingId = R.id.btnBack;
                ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnBack);
                if (btnBack != null) {
                    missingId = R.id.btnDownload;
                    ImageButton btnDownload = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnDownload);
                    if (btnDownload != null) {
                        missingId = R.id.btnFavorite;
                        ImageButton btnFavorite = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnFavorite);
                        if (btnFavorite != null) {
                            missingId = R.id.btnInfo;
                            // btnInfo must exist for the binding to be built, but it is not stored
                            // in the binding.
                            ImageButton btnInfo = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnInfo);
                            if (btnInfo != null) {
                                missingId = R.id.btnShare;
                                ImageButton btnShare = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnShare);
                                if (btnShare != null) {
                                    missingId = R.id.ivPremiumBadge;
                                    ImageView ivPremiumBadge = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPremiumBadge);
                                    if (ivPremiumBadge != null) {
                                        missingId = R.id.ivWallpaper;
                                        ImageView ivWallpaper = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWallpaper);
                                        if (ivWallpaper != null) {
                                            missingId = R.id.progressBar;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                                            if (progressBar != null) {
                                                missingId = R.id.topBar;
                                                LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.topBar);
                                                if (topBar != null) {
                                                    // The inflated layout root must be a
                                                    // CoordinatorLayout; any other root type makes this
                                                    // cast throw.
                                                    CoordinatorLayout root = (CoordinatorLayout) view;
                                                    WallpaperDetailBinding detailBinding = new WallpaperDetailBinding();
                                                    detailBinding.bottomActions = bottomActions;
                                                    detailBinding.btnApply = btnApply;
                                                    detailBinding.btnBack = btnBack;
                                                    detailBinding.btnDownload = btnDownload;
                                                    detailBinding.btnFavorite = btnFavorite;
                                                    detailBinding.btnShare = btnShare;
                                                    detailBinding.ivPremiumBadge = ivPremiumBadge;
                                                    detailBinding.ivWallpaper = ivWallpaper;
                                                    detailBinding.progressBar = progressBar;
                                                    detailBinding.topBar = topBar;
                                                    this.binding = detailBinding;

                                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the resource of the first missing view, using the id left in
        // missingId.
        String resourceName = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(resourceName);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here stops the fragment from holding the destroyed view; after
        // this, code that asserts the binding is non-null throws until onCreateView runs again.
        this.binding = null;
    }
}
