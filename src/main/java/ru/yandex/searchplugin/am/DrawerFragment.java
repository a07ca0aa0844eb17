/*
 * Runs the navigation drawer as a fragment that a DrawerPresenter drives through the
 * DrawerNavigator interface. Dependencies are injected on attach, and the hosting activity must be
 * a DrawerHandle. onViewCreated wires the view and attaches the presenter to it; the presenter is
 * then refreshed on each resume and detached when the view is destroyed. The presenter pushes
 * state back through showAccounts, which switches a ViewAnimator between a login page and an
 * accounts list, and through close, finish and post. Activities started through startActivity2
 * return their results to the presenter via onActivityResult.
 */
package ru.yandex.searchplugin.am;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.yandex.auth.YandexAccount;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.yandex.searchplugin.R;
import unnamed.SearchComponents;
import unnamed.CollectionUtils;
import unnamed.DrawerAccountsAdapter;
import unnamed.DrawerHandle;
import unnamed.DrawerNavigator;
import unnamed.DrawerPresenter;
import unnamed.ImageLoader;
import unnamed.MenuItemType;
import unnamed.AppPreferences;
import unnamed.ViewUtils2;

public class DrawerFragment extends Fragment implements DrawerNavigator {

    @Inject
    public DrawerPresenter presenter;

    @Inject
    public ImageLoader imageLoader;

    @Inject
    public AppPreferences preferences;

    private RecyclerView recyclerView;
    private ViewAnimator animator;
    private DrawerAccountsAdapter adapter;
    private DrawerHandle host;

    /**
     * Login row click handler; it reads the presenter field at click time, so it forwards to
     * whichever presenter is set then.
     */
    final class LoginClickListener implements View.OnClickListener {
        LoginClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            presenter.onLoginClicked();
        }
    }

    @Override // unnamed.DrawerNavigator
    public final Activity getActivity2() {
        return super.getActivity();
    }

    @Override // android.support.v4.app.Fragment
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        SearchComponents.getSearchComponent(activity).inject(this);
        // The cast throws ClassCastException if the activity does not implement DrawerHandle; post
        // relies on this host.
        host = (DrawerHandle)activity;
    }


    @Override // android.support.v4.app.Fragment
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawer, container, false);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        final RecyclerView.LayoutManager layoutManager;
        super.onViewCreated(view, savedInstanceState);
        animator = (ViewAnimator) view.findViewById(R.id.searchplugin_drawer_animator);
        recyclerView = (RecyclerView) view.findViewById(R.id.searchplugin_drawerAccountsRecyclerView);
        // setHasFixedSize is only correct while adapter changes never alter the RecyclerView's own
        // size within its parent.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its DrawerNavigator and shares the injected image
        // loader and preferences.
        adapter = new DrawerAccountsAdapter(this, imageLoader, preferences);
        recyclerView.setAdapter(adapter);
        animator.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.drawer_fade_in));
        animator.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.drawer_fade_out));
        // A presenter detached with an earlier view is not attached again: a recreated view takes
        // a new one.
        if (presenter == null) {
            presenter = SearchComponents.getSearchComponent(getActivity()).getDrawerPresenter();
        }
        presenter.attachView(this);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        // Each resume asks the presenter to refresh; the presenter is set in onViewCreated, which
        // runs before onResume.
        presenter.refresh();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        // Views are dropped so the fragment keeps no references into the destroyed hierarchy.
        recyclerView = null;
        animator = null;
        // Detach stops presenter callbacks to the old view and ends that presenter; host and the
        // loaders are kept until onDetach so a recreated view can use them.
        presenter.detachView();
        presenter = null;
        super.onDestroyView();
    }

    @Override // android.support.v4.app.Fragment
    public void onDetach() {
        // Clearing the injected fields means a later attach must inject again, which onAttach
        // does.
        host = null;
        imageLoader = null;
        preferences = null;
        presenter = null;
        super.onDetach();
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not filtered: every result, including those from startActivity2 with
        // code 1, goes to the presenter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override // unnamed.DrawerNavigator
    public final void startActivity2(final Intent intent) {
        // Request code 1 makes the result come back to this fragment's onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override // unnamed.DrawerNavigator
    public final void startService(final Intent intent) {
        // The intent is launched as an activity with startActivity, so no result comes back.
        startActivity(intent);
    }

    @Override // unnamed.DrawerNavigator
    public final void showAccounts(final List<YandexAccount> accounts, final YandexAccount selectedAccount) {
        // The accounts page 1 is shown only for a non-empty list with a selected account. An empty
        // list or a null selected account falls through to the login page 0.
        if (!CollectionUtils.isEmpty(accounts) && selectedAccount != null) {
            showPage(1);
            final DrawerAccountsAdapter drawerAccountsAdapter = adapter;
            // The adapter's list is replaced only when its contents differ by List.equals. For
            // example, a second call with the same two accounts changes nothing and causes no
            // redraw.
            if (!accounts.equals(drawerAccountsAdapter.accounts)) {
                drawerAccountsAdapter.accounts.clear();
                drawerAccountsAdapter.accounts.addAll(accounts);
                drawerAccountsAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }

        showPage(0);
        final View view = getView();
        // getView is null before the view is created or after it is destroyed; in that case only
        // the page switches.
        if (view != null) {
            final DrawerMenuItemView drawerMenuItemView = (DrawerMenuItemView) view.findViewById(R.id.searchplugin_drawerMenu);
            // Passing EXIT hides the exit row, and the null account hides the account header.
            drawerMenuItemView.bind(null, this, Collections.singletonList(MenuItemType.EXIT), imageLoader, preferences);
            final View view2 = drawerMenuItemView.findViewById(R.id.searchplugin_item_login);
            view2.setVisibility(View.VISIBLE);

            final LoginClickListener loginClickListener = new LoginClickListener();
            view2.setOnClickListener(ViewUtils2.wrapClickListener(loginClickListener));
        }
    }

    private void showPage(final int i) {
        // Skipping setDisplayedChild when the page is already shown avoids restarting the fade-in
        // on the visible child.
        if (i != animator.getDisplayedChild()) {
            animator.setDisplayedChild(i);
        }
    }

    @Override // unnamed.DrawerNavigator
    public final void onMenuItemSelected(final MenuItemType item) {
        presenter.onItemSelected(item);
    }

    @Override // unnamed.DrawerNavigator
    public final void close() {
        // getActivity is null once the fragment is detached; context.getResources would then throw
        // NullPointerException.
        final Context context = getActivity();
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(final DialogInterface dialog, final int button) {
                switch (button) {
                    // The negative button only dismisses.
                    case DialogInterface.BUTTON_POSITIVE:
                        presenter.onDrawerShown();
                        return;
                    default:
                        return;
                }
            }
        };
        final Resources resources = context.getResources();
        // The message asks the user to confirm logout. Both buttons share one listener, which
        // tells them apart by the button constant.
        final TextView textView = (TextView) new AlertDialog.Builder(context).setMessage(resources.getString(R.string.logout_confirm_message)).setPositiveButton(resources.getString(R.string.dialog_yes), onClickListener).setNegativeButton(resources.getString(R.string.dialog_no), onClickListener).show().findViewById(android.R.id.message);
        // Gravity.CENTER is applied to the dialog's message text after show, since the view
        // exists only then.
        textView.setGravity(Gravity.CENTER);
    }

    @Override // unnamed.DrawerNavigator
    public final void finish() {
        final DrawerAccountsAdapter adapter = this.adapter;
        // Each call appends FEEDBACK to the adapter's menu items and redraws the whole list.
        adapter.menuItems.add(MenuItemType.FEEDBACK);
        adapter.notifyDataSetChanged();
    }

    @Override // unnamed.DrawerNavigator
    public final void post(final Runnable runnable) {
        // The runnable is not run here; it is stored as the host activity's pending action.
        host.setPendingAction(runnable);
    }

}
