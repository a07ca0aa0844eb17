/*
 * Hosts a SearchView in a fragment and ties the view's life to the fragment's. newInstance packs
 * the query and its origin into the arguments, onCreateView inflates or reuses the view, and
 * onViewCreated restores state and starts the query. Pause, resume and destroy pass through to the
 * selected WebView page, the request listener and the search controller. Query updates rewrite the
 * stored query_args, so a recreated fragment starts the latest query.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.event.LoadingFinishedEvent;
import com.yandex.android.websearch.net.MetaInfo$QueryInfo;
import com.yandex.android.websearch.ui.SearchView;

public final class SearchPageFragment extends Fragment implements QueryInfoListener, QueryCallback, QueryInfoHandler, StateListener {
   /**
    * The arguments are the only state that survives recreation. start_source must be set, because
    * onCreateView switches on it and a null enum in a switch throws NullPointerException.
    */
   public static SearchPageFragment newInstance(QueryArgs queryArgs, boolean isInstantSearch, StartSource startSource, String requestId, String previousPageId, boolean hasHistoryEntry) {
      Bundle args = new Bundle(6);
      args.putParcelable("query_args", queryArgs);
      args.putBoolean("has_history_entry", hasHistoryEntry);
      args.putBoolean("is_instant_search", isInstantSearch);
      args.putSerializable("start_source", startSource);
      args.putString("prev_pageid", previousPageId);
      args.putString("prev_reqid", requestId);
      SearchPageFragment fragment = new SearchPageFragment();
      fragment.setArguments(args);
      return fragment;
   }

   public SearchPageFragment() {
   }

   @SuppressLint({"ValidFragment"})
   private SearchPageFragment(SearchView searchView) {
      this.searchView = searchView;
   }

   /**
    * The copy gets the same arguments and the same view. The source is paused and its reference
    * cleared, so its onDestroy no longer tears down the view the copy now owns. A null input
    * returns null.
    */
   public static SearchPageFragment copyInstance(SearchPageFragment sf) {
      SearchPageFragment copy = null;
      if (sf != null) {
         copy = new SearchPageFragment(sf.searchView);
         copy.setArguments(sf.getArguments());
         sf.pauseSearch();
         sf.searchView = null;
      }

      return copy;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // Kept until onDestroy; stopSearch and onValueChanged send through it and do nothing
         // while it is null.
         this.listener = SearchComponents.getSearchDelegate(activity).getNotifications();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A view handed over by copyInstance is reused as it is; only a newly inflated view needs
      // the URL policy and the event bus.
      if (searchView == null) {
         searchView = (SearchView) inflater.inflate(R.layout.search_view, container, false);

         AppComponent component = SearchComponents.getSearchComponent(this.getActivity());

         searchView.setUriHandlerManager(component.getUrlPolicy());
         searchView.setBus(component.getEventBus());
         // Automatic saving stays off, and onSaveInstanceState takes its own snapshot under a
         // fixed key instead.
         searchView.setSaveEnabled(false);
      }

      // Listeners are registered again even on a reused view, so the view reports to this
      // fragment.
      this.searchView.setResponseInfoListener(this);
      this.searchView.setQueryChangeListener(this);
      this.searchView.setVoiceAnswerListener(this);
      this.searchView.setFullScreenContentListener(this);
      StartSource startSource = this.getStartSource();
      // The three listed sources fall through after useCurrentPageId, so every source returns the
      // same view.
      switch (startSource) {
         case OMNIBOX:
         case FOCUS_CHANGE:
         case STOP_INSTANT:
            this.useCurrentPageId();
         default:
            return this.searchView;
      }
   }

   @Override
   public final void onViewCreated(final View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Bundle args = this.getArguments();
      ViewProvider viewProvider;
      if (!(this.getActivity() instanceof ViewProvider)) {
         this.getParentFragment();
      }

      // The parent fragment is used if it is a ViewProvider; otherwise the activity must be one,
      // or the cast throws ClassCastException.
      if (this.getParentFragment() instanceof ViewProvider) {
         viewProvider = (ViewProvider)this.getParentFragment();
      } else {
         viewProvider = (ViewProvider)this.getActivity();
      }

      CustomViewController customViewController = viewProvider.getContentView();
      this.searchView.setChromeClientHost(customViewController);
      // An adapter that is already set means the view was reused, so the controller is left as it
      // is rather than reset.
      boolean isRestored = this.searchView.flowView.getAdapter() != null;
      if (!isRestored) {
         this.searchView.getController().reset();
      }

      Feature mainPages = SearchComponents.getSearchComponent(this.getActivity()).getAppPreferences().getConfig();
      if (mainPages != null) {
         this.searchView.getController().setResultListener(mainPages);
      }

      // Reads the snapshot written by onSaveInstanceState and wraps it back under R.id.search_view
      // so that restoreHierarchyState finds it.
      if (savedInstanceState != null) {
         Parcelable parcelable = savedInstanceState.getParcelable("ru.yandex.searchplugin.view.SearchFragment.mSearchView");
         if (parcelable != null) {
            SparseArray<Parcelable> v = new SparseArray<>();
            v.put(R.id.search_view, parcelable);
            this.searchView.restoreHierarchyState(v);
         }
      }

      QueryArgs queryArgs = args.getParcelable("query_args");
      String previousPageId = args.getString("prev_pageid");
      String previousRequestId = args.getString("prev_reqid");
      // When the controller reports the query as deferred, no new query starts and the old query
      // info stays. Otherwise the info is cleared before the query starts.
      boolean isCorrection = this.searchView.getController().isDeferred(queryArgs.query);
      if (!isCorrection) {
         this.queryInfo = null;
         this.searchView.getController().startQuery(queryArgs, previousPageId, previousRequestId, args.getBoolean("is_instant_search"));
      }

      // With priority 1, an instant search starts hidden until commitSearch shows it.
      if (SearchComponents.getSearchComponent(this.getActivity()).getAppPreferences().getPriority() == 1 && this.isInstantSearch()) {
         this.hideSearchView();
      }

   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (this.searchView != null) {
         SparseArray<Parcelable> container = new SparseArray<>();
         // Saving is switched on only for this explicit snapshot of the search view
         this.searchView.setSaveEnabled(true);
         this.searchView.saveHierarchyState(container);
         this.searchView.setSaveEnabled(false);
         outState.putParcelable("ru.yandex.searchplugin.view.SearchFragment.mSearchView", container.get(R.id.search_view));
      }

   }

   @Override
   public final void onPause() {
      this.pauseSearch();
      super.onPause();
   }

   @Override
   public final void onStop() {
      this.stopSearch();
      super.onStop();
   }

   /**
    * copyInstance also runs this on the old fragment before handing over its view. It hides any
    * custom view, pauses a selected WebView and reports USER_PAUSED_VIEW for the current request.
    */
   private void pauseSearch() {
      ViewProvider viewProvider;
      Fragment parentFragment = this.getParentFragment();
      if (parentFragment != null && parentFragment instanceof ViewProvider) {
         viewProvider = (ViewProvider)parentFragment;
      } else {
         viewProvider = (ViewProvider)this.getActivity();
      }

      if (viewProvider != null) {
         viewProvider.getContentView().hideCustomView();
      }

      if (this.searchView != null) {
         SearchView searchView = this.searchView;
         View page = searchView.flowView.getSelectedView();
         if (page instanceof WebView) {
            ((WebView) page).onPause();
         }

         if (searchView.requestUuid != null) {
            SearchComponents.getSearchComponent(searchView.getContext()).getSearchListener().onRequestEvent(searchView.requestUuid, SearchRequestEvent.USER_PAUSED_VIEW);
         }
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      if (this.searchView != null) {
         SearchView searchView = this.searchView;
         View page = searchView.flowView.getSelectedView();
         if (page instanceof WebView) {
            ((WebView) page).onResume();
         }

         searchView.notifyVerticalChanged(searchView.flowView.getSelection());
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.listener = null;
      // Teardown order: the loading-finished event is posted first, then the pages are recycled,
      // the controller is cancelled and the listeners are released. A view handed to a copy is
      // skipped, because copyInstance cleared the reference.
      if (this.searchView != null) {
         this.searchView.setVoiceAnswerListener(null);
         SearchView searchView = this.searchView;
         searchView.eventBus.post(new LoadingFinishedEvent("Destroy search view"));
         searchView.flowView.recycleAllViews();
         searchView.controller.cancel();
         searchView.releaseListeners();
      }

      this.searchView = null;
   }

   public final String getQuery() {
      // Returns null once the view is destroyed or handed to a copy.
      return this.searchView != null ? this.searchView.getController().getQueryId() : null;
   }

   /**
    * Rewrites query_args only when the text differs ignoring case, so changing "Cats" to "cats"
    * keeps the stored args. A null query throws NullPointerException.
    */
   private void updateQuery(String queryInfo) {
      Bundle args = this.getArguments();
      QueryArgs queryArgs = args.getParcelable("query_args");
      if (!queryInfo.equalsIgnoreCase(queryArgs.query)) {
         args.putParcelable("query_args", queryArgs.copyWithQuery(queryInfo));
      }

   }

   public final boolean hasHistoryEntry() {
      // Defaults to true when the key is absent, while isInstantSearch defaults to false.
      return this.getArguments().getBoolean("has_history_entry", true);
   }

   public final boolean isInstantSearch() {
      return this.getArguments().getBoolean("is_instant_search", false);
   }

   public final StartSource getStartSource() {
      return (StartSource)this.getArguments().getSerializable("start_source");
   }

   /**
    * Latest query info from the view, cleared when onViewCreated starts a new query.
    */
   MetaInfo$QueryInfo queryInfo;

   @Override
   public final void handleQueryInfo(MetaInfo$QueryInfo v) {
      this.queryInfo = v;
      // An instant search keeps the info without pushing it to the view port, but the query args
      // are updated either way.
      if (!this.isInstantSearch()) {
         this.notifyQueryInfo(v);
      }

      this.updateQuery(v.query);
   }

   /**
    * Sends the info to the view port only while the fragment is attached to an activity.
    */
   final void notifyQueryInfo(MetaInfo$QueryInfo queryInfo) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         SearchComponents.getSearchDelegate(activity).getViewPort().setQueryInfo(queryInfo);
      }

   }

   @Override
   public final void onQueryChanged(String query) {
      this.updateQuery(query);
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         SearchComponents.getSearchDelegate(activity).getViewPort().setQuery(query);
      }

   }

   @Override
   public final void onValueChanged(String key, String reason) {
      if (this.listener != null) {
         this.listener.onError(key, reason);
      }

   }

   @Override
   public final void onStateChanged() {
      this.stopSearch();
   }

   /**
    * Runs on stop and on a state change, and signals listener.onStart.
    */
   private void stopSearch() {
      if (this.listener != null) {
         this.listener.onStart();
      }

   }

   SearchView searchView = null;
   private SpeechCallback listener;

   public final void hideSearchView() {
      if (this.searchView != null) {
         this.searchView.setVisibility(View.GONE);
      }

   }

   /** An instant page the user settled on is shown as a page of its own. */
   public final void commitSearch() {
      if (this.searchView != null) {
         this.searchView.setVisibility(View.VISIBLE);
      }
   }

   public final void useCurrentPageId() {
      // Sets the flag on the view, and has no effect when there is no view.
      if (this.searchView != null) {
         this.searchView.setShouldUseCurrentPageId(true);
      }

   }
}
