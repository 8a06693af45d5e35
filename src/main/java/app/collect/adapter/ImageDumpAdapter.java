/*
 * Lists a map of names to string lists in a RecyclerView, one row per key. Each bind takes the key
 * at the row's position and shows the part after its last slash as the title. It then rebuilds the
 * row's container with one text view per list entry.
 */
package app.collect.adapter;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.logkit.collect.R;

import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ImageDumpAdapter extends RecyclerView.Adapter<ImageDumpAdapter.ImageDumpViewHolder> {

    @NotNull
    public final Map<String, List<String>> images;

    public ImageDumpAdapter(@NotNull final Map<String, ? extends List<String>> imageMap) {
        // Keeps the caller's map object through an unchecked cast, not a copy, so changes to that
        // map need a matching notify call on the adapter.
        this.images = (Map<String, List<String>>) imageMap;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final ImageDumpViewHolder holder, final int position) {
        // elementAt walks the key set up to position, so row order follows the map's iteration
        // order.
        final String imageName = CollectionsKt.elementAt(images.keySet(), position);

        // For "/data/dump/boot.img" the title is "boot.img"; a key with no slash is shown whole.
        String name = StringsKt.substringAfterLast(imageName, '/', imageName);
        holder.getTitleView().setText(name);

        // Holders are reused, so old file lines must be cleared before new ones are added.
        holder.getFilesContainer().removeAllViews();
        List<String> files = images.get(imageName);
        // A key mapped to null shows only its title.
        if (files != null) {
            for (String file : files) {
                // Inflated with no parent; only the view found by custom_text_view is added to the
                // container.
                View itemView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_image_data_text, null);
                TextView tvView = itemView.findViewById(R.id.custom_text_view);
                tvView.setText(file);
                holder.getFilesContainer().addView(tvView);
            }
        }
    }

    @NotNull
    @Override
    public ImageDumpViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_dump_file, parent, false);
        return new ImageDumpViewHolder(view);
    }

    public final class ImageDumpViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final TextView titleView;

        @NotNull
        public final LinearLayout filesContainer;

        public ImageDumpViewHolder(@NotNull final View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.text_image_name);
            this.filesContainer = (LinearLayout)itemView.findViewById(R.id.image_dump_files_container);
        }

        @NotNull
        public final LinearLayout getFilesContainer() {
            return this.filesContainer;
        }

        @NotNull
        public final TextView getTitleView() {
            return this.titleView;
        }
    }
}
