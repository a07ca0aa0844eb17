/*
 * Hosts a stack of MordaWebFragment pages in a child container and ties page loading to experiment
 * selection. The first view shows the home service. openWebMordaService pushes further services
 * onto the child back stack, and onBackPressed pops them before letting the host handle back. When
 * experiments are already selected, or become selected later, the fragment asks the shared
 * MordaWebSourcesController to prepare sources if they are not ready yet.
 */
package ru.yandex.searchplugin.morda.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.yandex.searchplugin.R;

import unnamed.BackPressHandler;
import unnamed.SearchComponents;
import unnamed.TabFragmentHolder;

public class MordaWebContainerFragment extends Fragment implements BackPressHandler, TabFragmentHolder, ExperimentSelector$Callback {
    private static final String HOME_SERVICE = "home";
    private ExperimentSelector mExperimentSelector;
    private MordaWebSourcesController mMordaWebSourcesController;

    public static MordaWebContainerFragment newInstance() {
        return new MordaWebContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate because each onCreateView registers with it and onDestroyView
        // unregisters from it.
        this.mExperimentSelector = SearchComponents.getSearchComponent(getContext()).getExperimentSelector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_web_container, container, false);
        // After a restore, the child fragment manager brings the home page back itself, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            MordaWebFragment fragment = MordaWebFragment.newInstance(HOME_SERVICE, null, false, null);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_web_container, fragment, null).commit();
        }
        this.mMordaWebSourcesController = SearchComponents.getSearchComponent(getContext()).getMordaWebSourcesController();
        // Registered with each view, before prepareExperiments may report, and removed in
        // onDestroyView.
        this.mExperimentSelector.addCallback(this);
        // If experiments are already selected, preparation is skipped and the fragment goes
        // straight to preparing web sources.
        if (this.mExperimentSelector.areExperimentsSelected()) {
            onExperimentsSelected();
        } else {
            this.mExperimentSelector.prepareExperiments();
        }
        return view;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    public void openWebMordaService(String service, String serviceArgument, String serviceExtra) {
        // The current page is looked up before the transaction so it can be removed explicitly.
        Fragment fragmentById = getChildFragmentManager().findFragmentById(R.id.fragment_web_container);
        MordaWebFragment newFragment = MordaWebFragment.newInstance(service, serviceArgument, true, serviceExtra);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // When pages are already pushed, all four animations apply and the current page is
        // removed. For the first push from home, only the enter and pop-exit animations are set,
        // so home gets no exit or pop-enter animation.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            if (fragmentById != null) {
                transaction.remove(fragmentById);
            }
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        }
        // Each push is one back-stack entry, so one back press undoes exactly one push.
        transaction.replace(R.id.fragment_web_container, newFragment, null).addToBackStack(null).commit();
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // With no pushed pages, returning false lets the caller handle back itself.
        if (childFragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        childFragmentManager.popBackStack();
        return true;
    }

    @Override
    public void onExperimentsSelected() {
        // The guard keeps repeated selection callbacks from restarting a download or unpack once
        // the controller reports its sources as prepared.
        if (!this.mMordaWebSourcesController.areSourcesPrepared()) {
            this.mMordaWebSourcesController.prepareSources();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mExperimentSelector.removeCallback(this);
    }
}
