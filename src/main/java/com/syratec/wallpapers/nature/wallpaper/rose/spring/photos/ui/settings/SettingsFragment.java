/*
 * Drives the settings screen: a pull-to-refresh page of action cards plus a no-internet panel with
 * a retry button. onCreateView checks that every expected view exists and throws on the first
 * missing one, keeping in the binding only the views it uses later. onViewCreated gets the shared
 * SettingsRepository and observes its settings, loading and failed LiveData through the view
 * lifecycle. It also wires refresh and the five click targets. A load starts at once only when no
 * settings value is held yet. loadSettings checks connectivity first and shows the offline panel
 * instead of loading when there is none.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LiveData;
import unnamed.ObserverAdapter;
import unnamed.SettingsBinding;
import unnamed.SettingsRepository;
import unnamed.SettingsClickListener;
import unnamed.SettingsStateObserver;
import unnamed.SwipeRefreshListener;
import androidx.viewbinding.ViewBindings;

public final class SettingsFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; every method that uses it null-checks
     * it first.
     */
    public SettingsBinding binding;
    /**
     * This holds the shared object from SettingsRepository.provider.getInstance, not the inflated views. Its
     * settings, loading and failed fields are read as LiveData.
     */
    public SettingsRepository settingsManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.layout.fragment_settings, container, false);
        int missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.btnRetry;
        MaterialButton btnRetry = (MaterialButton) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.btnRetry);
        if (btnRetry != null) {
            missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardMoreApps;
            MaterialCardView cardMoreApps = (MaterialCardView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardMoreApps);
            if (cardMoreApps != null) {
                missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardPrivacy;
                MaterialCardView cardPrivacy = (MaterialCardView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardPrivacy);
                if (cardPrivacy != null) {
                    missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardRate;
                    MaterialCardView cardRate = (MaterialCardView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardRate);
                    if (cardRate != null) {
                        missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardShare;
                        MaterialCardView cardShare = (MaterialCardView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.cardShare);
                        if (cardShare != null) {
                            missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.container_banner;
                            // container_banner, imgNoInternet and the two no-internet text views
                            // below are checked only for presence. None of them is stored in the
                            // binding.
                            if (((LinearLayout) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.container_banner)) != null) {
                                missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.imgNoInternet;
                                if (((ImageView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.imgNoInternet)) != null) {
                                    missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.layoutNoInternet;
                                    CardView layoutNoInternet = (CardView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.layoutNoInternet);
                                    if (layoutNoInternet != null) {
                                        missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.settingScrollView;
                                        NestedScrollView settingScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.settingScrollView);
                                        if (settingScrollView != null) {
                                            // The root must be a SwipeRefreshLayout; the cast
                                            // comes before the last two text-view checks, so a
                                            // wrong type fails first.
                                            SwipeRefreshLayout root = (SwipeRefreshLayout) view;
                                            missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.tvNoInternetDesc;
                                            if (((TextView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.tvNoInternetDesc)) != null) {
                                                missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.tvNoInternetTitle;
                                                if (((TextView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.tvNoInternetTitle)) != null) {
                                                    // root is passed as both the first and the last
                                                    // argument. It is the only SwipeRefreshLayout found
                                                    // here, and later code reads binding.swipeRefresh as
                                                    // one.
                                                    this.binding = new SettingsBinding(
                                                            root,
                                                            btnRetry,
                                                            cardMoreApps,
                                                            cardPrivacy,
                                                            cardRate,
                                                            cardShare,
                                                            layoutNoInternet,
                                                            settingScrollView,
                                                            root);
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

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Fetched again each time the view is created. Observers tied to getViewLifecycleOwner()
        // are removed when the view is destroyed, so observers from earlier views do not pile up
        // on the repository.
        settingsManager = SettingsRepository.provider.getInstance(requireContext());

        ((LiveData) settingsManager.settings).observe(getViewLifecycleOwner(), new ObserverAdapter(new SettingsStateObserver(this, 0), 2));
        ((LiveData) settingsManager.loading).observe(getViewLifecycleOwner(), new ObserverAdapter(new SettingsStateObserver(this, 1), 2));
        ((LiveData) settingsManager.failed).observe(getViewLifecycleOwner(), new ObserverAdapter(new SettingsStateObserver(this, 2), 2));

        // One null check covers all the binding reads below, because they run synchronously right
        // after onCreateView has stored the binding.
        Intrinsics.checkNotNull(binding);
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new SwipeRefreshListener(14, this));

        ((MaterialButton) binding.btnRetry).setOnClickListener(new SettingsClickListener(this, 0));
        ((MaterialCardView) binding.cardMoreApps).setOnClickListener(new SettingsClickListener(this, 1));
        ((MaterialCardView) binding.cardPrivacy).setOnClickListener(new SettingsClickListener(this, 2));
        ((MaterialCardView) binding.cardShare).setOnClickListener(new SettingsClickListener(this, 3));
        ((MaterialCardView) binding.cardRate).setOnClickListener(new SettingsClickListener(this, 4));

        // A load starts only when settings has no value yet. If the repository already holds one,
        // the observers above receive it and this method starts no load.
        if (((LiveData) settingsManager.settings).getValue() == null) {
            loadSettings();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later calls to showNoInternet or loadSettings fail their null check
        // instead of touching a dead view.
        binding = null;
    }

    /**
     * When offline, it shows the no-internet panel and ends any refresh spinner; a
     * SwipeRefreshLayout keeps spinning until setRefreshing(false) is called. When online, it
     * calls load, and this fragment sees the outcome only through the observers set in
     * onViewCreated.
     */
    public final void loadSettings() {
        if (!settingsManager.isConnected()) {
            showNoInternet();
            Intrinsics.checkNotNull(binding);
            ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
            return;
        }
        settingsManager.load();
    }

    /**
     * Hands the string to any app that handles ACTION_VIEW. If none can, startActivity throws
     * ActivityNotFoundException, which is caught here and shown to the user as a short toast
     * instead of crashing.
     */
    public final void openUrl(String s) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Could not open link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the offline card, stops the spinner and hides the scroll content so that only the
     * panel is visible. The binding must still be live, or the null check throws.
     */
    public final void showNoInternet() {
        Intrinsics.checkNotNull(binding);
        ((CardView) binding.layoutNoInternet).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
        ((NestedScrollView) binding.settingScrollView).setVisibility(View.GONE);
    }

    /**
     * onStart, onResume and onPause only call through to the superclass.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
