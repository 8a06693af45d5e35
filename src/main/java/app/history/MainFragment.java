/*
 * Builds the home screen of log scenes. onViewCreated fills the list from the cached main scenes,
 * then showMainScenes replaces it whenever ScenesConfigRepository publishes a new map. Every query
 * change from the search view goes to showSearchResult, which switches between the scene list, the
 * result list and the empty state. Both lists send taps to onSceneClick, which opens the sub-scene
 * page or the capture page. The privacy notice appears on each view creation until the user
 * agrees, and handleBackPressed clears a non-empty query before it finishes the activity.
 */
package app.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.log.LogKit;
import app.logkit.binding.MainFragmentBinding;
import app.logkit.binding.MainSearchViewBinding;
import app.logkit.service.ScenesConfigFilter;
import app.logkit.service.ScenesConfigHelper;
import app.router2.LogKitRouter;
import app.router2.PagePaths;
import app.util.AppUtils;
import app.util.LogStatistics;

import com.oplus.logkit.R;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.base.BaseCompatFragment;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import logkit.scenes.SceneConfigAdapter;
import logkit.scenes.ScenesSearchAdapter;

/**
 * The home tab: the top-level log scenes from ScenesConfigRepository (the cached list until the asset
 * is read), the scene search, the settings entry and, on first use, the privacy notice panel.
 */
public class MainFragment extends BaseCompatFragment {
    public static final String TAG = "MainFragment";
    public MainFragmentBinding binding;
    public MainSearchViewBinding searchBinding;
    public SceneConfigAdapter adapter;
    public ScenesSearchAdapter searchAdapter;
    /**
     * Set only by showPrivacyNotice; both panel buttons dismiss it.
     */
    public SecurityPanelFragment noticeDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setTitle(R.string.app_name);
        binding.toolbar.inflateMenu(R.menu.menu_main);
        // Only the settings item is handled; returning false for other items leaves them to other
        // handlers.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_setting) {
                LogKitRouter.create((BaseCompatActivity) requireActivity()).navigate(PagePaths.SETTING_MAIN);
                return true;
            }
            return false;
        });
        // The list starts from the cache, so it is filled before the repository's LiveData
        // delivers a map.
        adapter = new SceneConfigAdapter(ScenesConfigHelper.INSTANCE.getMainScenesConfigFromCache(), this::onSceneClick, requireContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // The result adapter stays empty until the first non-blank query.
        searchAdapter = new ScenesSearchAdapter(new ArrayList<>(), this::onSceneClick);
        binding.resultList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.resultList.setAdapter(searchAdapter);
        // Attached straight into the app bar (attachToParent true), so the returned root is not
        // added again.
        searchBinding = MainSearchViewBinding.inflate(getLayoutInflater(), binding.appBarLayout, true);
        searchBinding.searchView.getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showSearchResult(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showSearchResult(newText);
                return true;
            }
        });
        ScenesConfigRepository.getInstance().getScenesConfigLiveData().observe(getViewLifecycleOwner(), scenes -> {
            // A null map is ignored, so the list on screen stays as it was.
            if (scenes != null) {
                showMainScenes(scenes);
            }
        });
        // The flag becomes true only when the user agrees (onConfirm), so the notice reappears
        // until then.
        if (!AppUtils.isShowSecurityDialog(requireContext())) {
            showPrivacyNotice();
        }
    }

    /**
     * Shows the scenes that have no father, without the abandoned ones, by priority.
     */
    public void showMainScenes(Map<String, ScenesConfig> scenes) {
        ArrayList<ScenesConfig> mainScenes = new ArrayList<>();
        for (ScenesConfig scene : scenes.values()) {
            // Only scenes with no father are shown here; their children are reached through
            // onSceneClick.
            if (scene.getMFather() == null) {
                mainScenes.add(scene);
            }
        }
        mainScenes = ScenesConfigRepository.getInstance().filterAbandonedScenes(mainScenes);
        // Example: priorities 2, null and 1 sort as 1, 2, then the null one as Integer.MAX_VALUE;
        // equal priorities are ordered by id.
        mainScenes.sort(Comparator.comparing((ScenesConfig scene) -> scene.getMPriority() == null ? Integer.MAX_VALUE : scene.getMPriority())
                .thenComparing(ScenesConfig::getMId));
        adapter.setSceneItems(mainScenes);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty query shows the scene list again; otherwise the matches, or the empty state when none.
     */
    public void showSearchResult(String query) {
        // A query of spaces only counts as no search. Example: "  " shows the scene list and hides
        // both result views.
        boolean searching = !TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim());
        // The search gets the query as typed, while the highlight keyword below is trimmed.
        List<ScenesConfig> result = searching ? ScenesConfigFilter.searchScenes(query) : new ArrayList<>();
        binding.recyclerView.setVisibility(searching ? View.GONE : View.VISIBLE);
        binding.resultContainer.setVisibility(searching && !result.isEmpty() ? View.VISIBLE : View.GONE);
        binding.emptyContainer.setVisibility(searching && result.isEmpty() ? View.VISIBLE : View.GONE);
        if (searching) {
            searchAdapter.setKeyword(query.trim());
            // The results are copied into a new list before they reach the adapter.
            searchAdapter.setSceneItems(new ArrayList<>(result));
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A scene with sub-scenes opens their list; a leaf opens its capture page.
     */
    public void onSceneClick(@NonNull ScenesConfig scene) {
        BaseCompatActivity activity = (BaseCompatActivity) requireActivity();
        // Either a non-empty child list or a non-empty list of child names makes the scene a
        // parent.
        boolean hasChildren = (scene.getMChildren() != null && !scene.getMChildren().isEmpty())
                || (scene.getMChildrenNames() != null && !scene.getMChildrenNames().isEmpty());
        if (hasChildren) {
            LogKitRouter.create(activity).putParcelable("key_scenes_data", scene).navigate(PagePaths.SUB_SCENES);
            return;
        }
        LogInfo logInfo = ScenesConfigRepository.getInstance().getLogInfoOfConfig(scene.getMId());
        // A leaf without log info is logged and opens nothing, so no click is reported either.
        if (logInfo == null) {
            LogKit.info(TAG, "no log info for scene " + scene.getMId());
            return;
        }
        LogKitRouter.create(activity).putParcelable("key_scenes_data", scene).putParcelable("KEY_LOG_INFO", logInfo).navigate(PagePaths.COLLECT);
        // The click is reported only after the capture page is opened.
        LogStatistics.INSTANCE.reportLogItemClick(activity, logInfo.getType());
    }

    /**
     * The first-use notice: agreeing keeps the app open and is remembered; declining leaves it.
     */
    public void showPrivacyNotice() {
        PrivacyNoticePanel panel = new PrivacyNoticePanel();
        noticeDialog = new SecurityPanelFragment();
        panel.setListener(new PrivacyNoticePanel.PanelListener() {
            @Override
            public void onConfirm() {
                AppUtils.setShowSecurityDialog(requireContext(), true);
                noticeDialog.dismiss();
            }

            @Override
            public void onCancel() {
                noticeDialog.dismiss();
                // Declining leaves the flag unset, so the next view creation asks again.
                requireActivity().finish();
            }
        });
        noticeDialog.setMainPanelFragment(panel);
        noticeDialog.setDraggable(false);
        noticeDialog.show(getParentFragmentManager(), "bottom sheet");
        // Neither dragging nor back dismisses the panel; only its two buttons close it.
        noticeDialog.setCancelable(false);
    }

    /**
     * Back leaves the search first, then the app.
     */
    public void handleBackPressed() {
        // Clearing the text runs onQueryTextChange with an empty string, which restores the scene
        // list; submit is false, so no submit runs.
        if (searchBinding != null && !TextUtils.isEmpty(searchBinding.searchView.getSearchView().getQuery())) {
            searchBinding.searchView.getSearchView().setQuery("", false);
            return;
        }
        requireActivity().finish();
    }
}
