/*
 * Binds a list of file paths to grid cells, decoding each file into a still bitmap when its cell
 * is bound, and forwards taps and long presses to a single OnItemClickListener. Each ItemHolder
 * keeps its adapter and asks it for the listener at the moment of the click, so a listener set
 * after the views exist still gets events. The constructor stores the given list in a static
 * field, so getItemCount and onBindViewHolder read the list given to the most recently created
 * adapter.
 */
package com.evsatro.gifmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

public class SavedImagesAdapter extends RecyclerView.Adapter<SavedImagesAdapter.ItemHolder> {
   /**
    * The list is static, so each new adapter replaces the list seen by every instance.
    */
   public static ArrayList paths;
   public Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * The inflater is taken from the given context and reused for every cell.
     */
    public SavedImagesAdapter(Context context, ArrayList paths) {
        layoutInflater=LayoutInflater.from(context);
       this.paths=paths;
       this.context=context;

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pattren_layout_item,parent,false);
        return new ItemHolder(view,this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int pos) {

        // Decodes the whole file at full size on the calling thread; when the file can't be
        // decoded the result is null and the cell shows no image.
        Bitmap myBitmap = BitmapFactory.decodeFile(paths.get(pos).toString());
       holder.imageView.setImageBitmap(myBitmap);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        public ImageView imageView;
        private SavedImagesAdapter parent;
        public ItemHolder(View itemView,SavedImagesAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
           imageView = itemView.findViewById(R.id.imageview);
           this.parent=parent;
        }

        @Override
        public void onClick(View v) {
        OnItemClickListener listener = parent.getOnItemClickListener();
        if(listener!=null){
// Passes only the position, so the listener has to map it back to its own list of paths.
listener.onItemClick(this,getPosition());
        }
        }
        /**
         * Shows a bitmap in dialog_layout; its cancel button dismisses the dialog.
         */
        public void showDialog(Activity activity,Bitmap bitmap){
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_layout);

            ImageView image = dialog.findViewById(R.id.captured_image);
            image.setImageBitmap(bitmap);

            Button dialogButton = dialog.findViewById(R.id.btn_cancel);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

        @Override
        public boolean onLongClick(View view) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            if(listener!=null){
                listener.onItemLongClick(getAdapterPosition(),view);
            }

            // Returning true consumes the long press, so a normal click isn't fired after it.
            return true;
        }
    }
    /**
     * One listener gets both kinds of event; it is stored by setOnItemClickListener and read by
     * each holder at click time.
     */
    public interface OnItemClickListener{
        void onItemClick(ItemHolder item,int position);
        void onItemLongClick(int position,View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener=listener;
    }

    public OnItemClickListener getOnItemClickListener(){
        return onItemClickListener;
    }
}
