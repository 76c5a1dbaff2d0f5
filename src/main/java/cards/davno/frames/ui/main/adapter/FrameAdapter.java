/*
 * Shows a list of Frame items in a RecyclerView, each row with a preview image loaded through
 * Glide and a name. setFrames replaces the whole list and refreshes every row. A click on a row
 * reports the position last bound to its holder to the optional listener.
 */
package cards.davno.frames.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.R;
import cards.davno.frames.databinding.AdapterFrameListBinding;
import cards.davno.frames.model.Frame;
import cards.davno.frames.ui.base.adapter.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

    private List<Frame> frameList = new ArrayList<>();
    private OnItemClickListener<Integer> itemClickListener;

    public boolean isEmpty() {
        return frameList.isEmpty();
    }

    public void setFrames(List<Frame> frames) {
        // Copies into the adapter's own list, so later changes to the caller's list do not show
        // until setFrames is called again.
        frameList.clear();
        frameList.addAll(frames);
        notifyDataSetChanged();
    }

    public Frame getFrame(int position) {
        return frameList.get(position);
    }

    public void setOnFrameClickListener(OnItemClickListener<Integer> clickListener) {
        itemClickListener = clickListener;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_frame_list, parent, false);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        // The position is stored in the holder at bind time and changes only when the row is bound
        // again.
        holder.setFrame(frameList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }

    public class FrameHolder extends RecyclerView.ViewHolder {

        int position;
        RequestManager glide;
        AdapterFrameListBinding layout;

        public FrameHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onClick);
            // DataBindingUtil.bind needs adapter_frame_list to be a data-binding layout.
            layout = DataBindingUtil.bind(itemView);
            glide = Glide.with(itemView);
        }

        public void setFrame(Frame frame, int position) {
            this.position = position;
            // Clears any load left from the item this recycled holder showed before, so an old
            // image cannot land in this row.
            glide.clear(layout.imageView);
            glide.load(frame.getPreview()).into(layout.imageView);
            layout.tvName.setText(frame.getName());
        }

        public void onClick(View v) {
            // Clicks made before a listener is set are ignored.
            if (itemClickListener != null) itemClickListener.onItemClick(position);
        }
    }
}
