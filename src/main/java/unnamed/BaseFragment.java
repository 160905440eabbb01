package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The app's fragments build their views in the two-argument onCreateView and set them up in the
 * one-argument onViewCreated; this base class calls them from the framework's methods.
 */
public abstract class BaseFragment extends Fragment {
    /** Cached by fragments that inflate dialogs outside onCreateView. */
    public LayoutInflater layoutInflater;

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
