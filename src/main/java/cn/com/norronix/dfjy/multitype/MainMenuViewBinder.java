/*
 * Shows a Menus item as one row of four menu entries, each a TextView with a title and an icon
 * above it. Binding stores each Menu in its TextView's tag. The shared click handler reads the tag
 * back and passes that Menu to the consumer given to the constructor, so no index bookkeeping is
 * needed.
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

import cn.com.norronix.dfjy.model.Menu;
import cn.com.norronix.dfjy.model.Menus;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class MainMenuViewBinder extends ItemViewBinder<Menus, MainMenuViewBinder.Holder> {
    Consumer<Menu> listener;

    public MainMenuViewBinder(Consumer<Menu> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_main_menu, parent, false);
        return new Holder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menus items) {
        holder.menus = items;
        // Uses entries 0 to 3 of the item in order, so a Menus bound here needs at least four
        // entries; any further entries are not shown.
        setView(items.get(0), holder.mainTv1);
        setView(items.get(1), holder.mainTv2);
        setView(items.get(2), holder.mainTv3);
        setView(items.get(3), holder.mainTv4);
    }

    void setView(Menu menu, TextView textView) {
        textView.setTag(menu);
        textView.setText(menu.title);
        // The drawable goes in the top slot; 0 leaves the start, end and bottom slots empty.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, menu.pictureRes, 0, 0);
    }


    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainTv1)
        TextView mainTv1;
        @BindView(R.id.mainTv2)
        TextView mainTv2;
        @BindView(R.id.mainTv3)
        TextView mainTv3;
        @BindView(R.id.mainTv4)
        TextView mainTv4;

        Menus menus;
        Consumer<Menu> listener;

        Holder(@NonNull View view, Consumer<Menu> listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
        }

        @OnClick({R.id.mainTv1, R.id.mainTv2, R.id.mainTv3, R.id.mainTv4})
        void onMenuClick(View v) {
            Menu menu = (Menu) v.getTag();
            // A view clicked before any bind has no tag and is ignored; exceptions from the
            // consumer are printed and swallowed.
            if (menu != null) {
                try {
                    listener.accept(menu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
