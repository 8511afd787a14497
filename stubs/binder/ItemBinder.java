// Stand-in for the item binder of the Various adapter library (not served): creates and binds the
// holder of one item class.
package binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemBinder<VH extends RecyclerView.ViewHolder, T> {

    public abstract VH onCreateHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBind(VH holder, T item, List<Object> payloads);
}
