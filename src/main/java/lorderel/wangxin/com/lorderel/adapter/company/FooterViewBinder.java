/*
 * Binds a Footer item to a single text row at the end of a multitype list. The row is inflated
 * once per holder, and each bind copies Footer.value into the tv_info view.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.Footer;

public class FooterViewBinder extends ItemViewBinder<Footer, FooterViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected FooterViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so RecyclerView can attach the row itself.
        View root = inflater.inflate(R.layout.item_footer, parent, false);
        return new FooterViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewBinder.ViewHolder holder, @NonNull Footer footer) {
        // The footer text is replaced on every bind; a null value leaves the view empty.
        holder.infoTv.setText(footer.value);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private TextView infoTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once here and reused on every bind.
            infoTv = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

}
