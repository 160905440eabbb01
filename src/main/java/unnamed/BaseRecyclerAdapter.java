package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows are the app's BaseViewHolder rows. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
