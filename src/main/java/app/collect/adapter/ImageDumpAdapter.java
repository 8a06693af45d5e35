package app.collect.adapter;

import af.e0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.logkit.collect.R;

import java.util.List;
import java.util.Map;

import lg.f0_2;

import li.l_2;

/**
 * Shows one row per map key: a title plus one text line per file in that key's list.
 */
public final class ImageDumpAdapter extends RecyclerView.Adapter<ImageDumpAdapter.ImageDumpViewHolder> {

    @l_2
    public final Map<String, List<String>> images;

    public ImageDumpAdapter(@l_2 final Map<String, ? extends List<String>> imageMap) {
        // Keeps the caller's map itself; changes to it need a notify call to show up.
        this.images = (Map<String, List<String>>) imageMap;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@l_2 final ImageDumpViewHolder holder, final int position) {
        final String imageName = e0_2.g2(images.keySet(), position);

        String name = f0_2.q5(imageName, '/', null, 2, null);
        holder.getTitleView().setText(name);

        // Holders are recycled, so file lines from a previous row are cleared before new ones are
        // added.
        holder.getFilesContainer().removeAllViews();
        List<String> files = images.get(imageName);
        // A key without a list shows only its title.
        if (files != null) {
            for (String file : files) {
                View itemView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_image_data_text, null);
                TextView tvView = itemView.findViewById(R.id.custom_text_view);
                tvView.setText(file);
                holder.getFilesContainer().addView(tvView);
            }
        }
    }

    @l_2
    @Override
    public ImageDumpViewHolder onCreateViewHolder(@l_2 final ViewGroup parent, final int viewType) {
        // attachToParent is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_dump_file, parent, false);
        return new ImageDumpViewHolder(view);
    }

    public final class ImageDumpViewHolder extends RecyclerView.ViewHolder {

        @l_2
        public final TextView titleView;

        @l_2
        public final LinearLayout filesContainer;

        public ImageDumpViewHolder(@l_2 final View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.text_image_name);
            this.filesContainer = (LinearLayout)itemView.findViewById(R.id.image_dump_files_container);
        }

        @l_2
        public final LinearLayout getFilesContainer() {
            return this.filesContainer;
        }

        @l_2
        public final TextView getTitleView() {
            return this.titleView;
        }
    }
}
