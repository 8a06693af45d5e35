/*
 * Fragment that lists a map of string keys to string lists in a RecyclerView. Factory.create packs
 * the map into the arguments as a HashMap copy. onCreateView builds the list and hands the
 * imageData map to the adapter, and onViewCreated then reads the argument back and refills
 * imageData through updateImageData, which notifies the adapter. That order matters because
 * updateImageData uses the adapter assigned in onCreateView.
 */
package galvera;

import app.collect.adapter.ImageDumpAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogKit;

import com.oplus.logkit.collect.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaDumpFileFragment extends Fragment {
    @NonNull
    public final Map<String, List<String>> imageData = new LinkedHashMap<>();

    public RecyclerView recyclerView;

    public ImageDumpAdapter adapter;

    @NonNull
    public static final String TAG = "MediaDumpFileFragment";

    public final void updateImageData(final @NonNull Map<String, ? extends List<String>> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Replaces rather than merges: clearing first drops keys absent from the new map, and the
        // same map instance that was passed to the adapter is refilled in place.
        imageData.clear();
        imageData.putAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            Object arg = arguments.getSerializable(IMAGE_MAP_KEY);
            HashMap<String, List<String>> data;
            // Anything other than a HashMap, including a missing entry, is treated as no data and
            // only logged; the list contents are not checked by this cast.
            if (arg instanceof HashMap<?,?>) {
               data = (HashMap<String, List<String>>) arg;
            } else {
               data = null;
            }
            if (null != data) {
                updateImageData(data);
            } else {
                LogKit.debug(TAG, "imageMap data is null");
            }
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_dump_file, container, false);
        recyclerView = view.findViewById(R.id.rv_image_dump_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // 设置适配器，将数据传递给适配器
        adapter = new ImageDumpAdapter(imageData);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @NonNull
    public static final String IMAGE_MAP_KEY = "imageMap";

    public final static class Factory {

        public final @NonNull MediaDumpFileFragment create(@NonNull Map<String, ? extends List<String>> imageMap) {
            Intrinsics.checkNotNullParameter(imageMap, "imageMap");
            MediaDumpFileFragment fragment = new MediaDumpFileFragment();

            Bundle bundle = new Bundle();

            // Copied into a HashMap because Bundle.putSerializable needs a Serializable, and an
            // arbitrary Map may not be one.
            bundle.putSerializable(IMAGE_MAP_KEY, new HashMap<>(imageMap));
            fragment.setArguments(bundle);

            return fragment;
        }
    }

    @NonNull
    public final static Factory FACTORY = new Factory();
}
