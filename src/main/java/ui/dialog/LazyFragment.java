package ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Calls loadData only once the view exists and the fragment is marked visible.
 */
public abstract class LazyFragment extends BaseFragment {

    public boolean viewCreated = false;
    public boolean dataLoaded = false;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before trying, so an already visible fragment loads as soon as its view
        // is set up.
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Both flags reset so a recreated view loads again.
        dataLoaded = false;
    }

    public final void tryLoadData() {
        if (!viewCreated) {
            return;
        }

        // loadData runs on each visible hint while the view exists; dataLoaded does not stop a
        // repeat.
        if (getUserVisibleHint()) {
            //YES
            loadData();
            dataLoaded = true;
        } else {
            //NO
            if (dataLoaded) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists returns early here and is retried from
        // onViewCreated.
        tryLoadData();
    }

    /**
     * 加载数据
     */
    public abstract void loadData();
}
