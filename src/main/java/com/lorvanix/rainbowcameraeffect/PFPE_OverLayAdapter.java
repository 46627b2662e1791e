/*
 * Binds each drawable id of the array to a 64 dp square ImageView. A tap first stores the cell's
 * position in the static PFPE_Utills.overLayPos and then calls setOverLay on the context. That
 * cast means the adapter works only with a PFPE_EditorActivity as its context.
 */
package com.lorvanix.rainbowcameraeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The effect row: a cell for each effect drawable; a tap shows that effect in the editor.
 */
public class PFPE_OverLayAdapter extends RecyclerView.Adapter<PFPE_OverLayAdapter.ViewHolder> {
    private Context context;
    private int[] overLays;

    public PFPE_OverLayAdapter(Context context, int[] overLays) {
        this.context = context;
        this.overLays = overLays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels, for example 192 at density 3; the padding of 4 is in raw pixels.
        int size = PFPE_Utills.dip2px(context, 64);
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        iv.setPadding(4, 4, 4, 4);
        return new ViewHolder(iv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.iv.setImageResource(overLays[position]);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than taken from the bind, so
                // a reused or moved holder reports where it is now; it is
                // RecyclerView.NO_POSITION, -1, while the adapter is being changed.
                PFPE_Utills.overLayPos = holder.getAdapterPosition();
                ((PFPE_EditorActivity) context).setOverLay();
            }
        });
    }

    @Override
    public int getItemCount() {
        return overLays.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(ImageView iv) {
            super(iv);
            this.iv = iv;
        }
    }
}
