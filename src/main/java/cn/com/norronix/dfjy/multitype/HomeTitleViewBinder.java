/*
 * Binds a TitleNav to a section header row that shows its title and a more link. The link appears
 * only for items with a URI. Tapping the link passes the holder's current TitleNav to the listener
 * supplied to the constructor. The holder keeps its own reference to that listener because it is a
 * static nested class.
 */
package cn.com.norronix.dfjy.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.dfjy.model.TitleNav;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTitleViewBinder extends ItemViewBinder<TitleNav, HomeTitleViewBinder.Holder> {
    Consumer<TitleNav> listener;

    public HomeTitleViewBinder(Consumer<TitleNav> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_home_title, parent, false);
        return new Holder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull TitleNav item) {
        // Stored so the click handler reports the item bound most recently to this reused holder.
        holder.value = item;
        holder.titleTv.setText(item.title);
        // GONE rather than INVISIBLE, so the link gives up its space in the layout when the item
        // has no URI.
        holder.moreTv.setVisibility(item.hasUri() ? View.VISIBLE : View.GONE);
    }


    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.moreTv)
        TextView moreTv;
        TitleNav value;
        Consumer<TitleNav> listener;

        Holder(View view, Consumer<TitleNav> consumer) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = consumer;
        }

        @OnClick(R.id.moreTv)
        void onMoreClick() {
            // Exceptions from the listener are printed and swallowed, so a failing handler does
            // not end the click.
            try {
                listener.accept(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
