/*
 * Runs the onboarding screen: a three-page pager with a dots indicator and a get-started button.
 * onCreateView inflates the layout and fills the binding field by field, throwing on the first
 * view it cannot find. onViewCreated creates a PreferenceStore and sets an insets listener on the
 * root. It then paints both system bars white with dark icons, gives the pages to the pager and
 * links the dots with TabLayoutMediator. Last, it registers a button listener and a page-change
 * callback, both holding this fragment. Every step that reads the binding needs onCreateView to
 * have succeeded and onDestroyView not to have run yet.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.intro;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import androidx.core.content.ContextCompat;
import unnamed.BaseFragment;
import kotlin.collections.CollectionsKt;
import unnamed.FragmentIntroBinding;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IntroClickListener;
import unnamed.IntroCallback;
import unnamed.IntroPage;
import unnamed.IntroPageCallback;
import unnamed.IntroPagerAdapter;
import unnamed.PreferenceStore;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.viewbinding.ViewBindings;
import androidx.core.view.ViewCompat;

public final class IntroFragment extends BaseFragment {
    /**
     * Assigned only after all three lookups succeed, and cleared in onDestroyView.
     */
    public FragmentIntroBinding binding;
    /**
     * Created in onViewCreated from the current context and not cleared afterwards.
     */
    public PreferenceStore preferenceStore;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.layout.fragment_intro, container, false);
        // missingId tracks the ID being looked up, so the final exception names the first missing view.
        int missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.btnGetStarted;
        MaterialButton btnGetStarted = (MaterialButton) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.btnGetStarted);
        if (btnGetStarted != null) {
            missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.dotsIndicator;
            TabLayout dotsIndicator = (TabLayout) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.dotsIndicator);
            if (dotsIndicator != null) {
                // The root is cast before the pager lookup, so a wrong root type throws
                // ClassCastException even when the pager exists.
                ConstraintLayout root = (ConstraintLayout) view;
                missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.viewPager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.viewPager);
                if (viewPager != null) {
                    // The binding is filled by direct field assignment and stored only once every
                    // field is set, so a half-filled binding is never published.
                    FragmentIntroBinding fragmentIntroBinding = new FragmentIntroBinding();
                    fragmentIntroBinding.btnGetStarted = btnGetStarted;
                    fragmentIntroBinding.dotsIndicator = dotsIndicator;
                    fragmentIntroBinding.root = root;
                    fragmentIntroBinding.viewPager = viewPager;
                    this.binding = fragmentIntroBinding;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // requireContext throws if the fragment is not attached, which cannot happen this late in
        // the view lifecycle.
        this.preferenceStore = new PreferenceStore(requireContext());
        FragmentIntroBinding fragmentIntroBinding = this.binding;
        Intrinsics.checkNotNull(fragmentIntroBinding);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) fragmentIntroBinding.root, new IntroCallback(23));
        Window window = requireActivity().getWindow();
        // The bar is white, and the light-appearance flag set next makes its icons draw dark so
        // they stay visible.
        window.setStatusBarColor(ContextCompat.getColor(requireContext(), com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.color.white));
        // Window controller matching the running API level
        WindowInsetsControllerCompat statusBarsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        statusBarsController.setAppearanceLightStatusBars(true);
        // The navigation bar gets the same treatment: a white background with a light appearance
        // so its buttons draw dark.
        window.setNavigationBarColor(ContextCompat.getColor(requireContext(), com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.color.white));
        WindowInsetsControllerCompat navigationBarsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        navigationBarsController.setAppearanceLightNavigationBars(true);
        // The list order is the order the pager shows the pages, and its size, three, is the
        // number of dots. Each page pairs a drawable with two strings.
        List pages = CollectionsKt.listOf(new IntroPage[]{new IntroPage(com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.drawable.img_intro_1, "Immerse in the Beauty of Nature 🌸", "Transform your screen with vibrant 4K HD wallpapers featuring the most stunning flowers from around the world."), new IntroPage(com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.drawable.img_intro_2, "Discover the Elegance of Blossoms 🌺", "Browse through a vast collection of high-quality flower wallpapers in various styles, bringing nature's beauty to your phone."), new IntroPage(com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.drawable.img_intro_3, "Stay Inspired by Nature's Colors 🌻", "Get notified when new, breathtaking flower wallpapers are added. Let your phone blossom with stunning floral designs!")});
        // The adapter takes the whole page list up front.
        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(pages);
        FragmentIntroBinding fragmentIntroBinding2 = this.binding;
        Intrinsics.checkNotNull(fragmentIntroBinding2);
        ((ViewPager2) fragmentIntroBinding2.viewPager).setAdapter(introPagerAdapter);
        FragmentIntroBinding fragmentIntroBinding3 = this.binding;
        Intrinsics.checkNotNull(fragmentIntroBinding3);
        TabLayout tabLayout = (TabLayout) fragmentIntroBinding3.dotsIndicator;
        FragmentIntroBinding fragmentIntroBinding4 = this.binding;
        Intrinsics.checkNotNull(fragmentIntroBinding4);
        ViewPager2 viewPager2 = (ViewPager2) fragmentIntroBinding4.viewPager;
        // TabLayoutMediator calls its third argument once for each tab it creates, so it can
        // configure that dot.
        TabLayoutMediator tabMediator = new TabLayoutMediator(tabLayout, viewPager2, new IntroCallback(24));
        // Links the dots indicator with the pager in both directions
        // Attaching reads the adapter already on the pager. setAdapter above must therefore run
        // first, or attachment throws.
        // Tabs are built only after the adapter observer is registered, so later adapter changes
        // rebuild them.
        // This selects the dot for the pager's current item now, without waiting for the first
        // scroll.
        tabMediator.attach();

        FragmentIntroBinding fragmentIntroBinding5 = this.binding;
        Intrinsics.checkNotNull(fragmentIntroBinding5);
        ((MaterialButton) fragmentIntroBinding5.btnGetStarted).setOnClickListener(new IntroClickListener(4, this));
        FragmentIntroBinding fragmentIntroBinding6 = this.binding;
        Intrinsics.checkNotNull(fragmentIntroBinding6);
        ((ViewPager2) fragmentIntroBinding6.viewPager).registerOnPageChangeCallback(new IntroPageCallback(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view references so the old view tree is not kept alive after the view is
        // destroyed.
        this.binding = null;
    }
}
