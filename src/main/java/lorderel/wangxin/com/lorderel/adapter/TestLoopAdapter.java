/*
 * Feeds images to a looping RollPagerView from one of three bean lists, chosen by the constructor
 * used. Each constructor sets one host activity and its list. getView and getRealCount check the
 * hosts in a fixed order (MainActivity, then CompanyNewInfoActivity, then CompanyDepActivity) to
 * pick the list to read. Each page is a new ImageView whose URL is loaded with Picasso.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.ui.CompanyDepActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyNewInfoActivity;

public class TestLoopAdapter extends LoopPagerAdapter {
    private List<CompanyImgBean> json = null;
    private List<CompanyInfosBean.ImagesBean> imagesBean = null;
    private List<MapCompanyInfo.ImagesBean> mapBean = null;
    private MainActivity act;
    private CompanyNewInfoActivity info;
    private CompanyDepActivity pia;

    public TestLoopAdapter(RollPagerView viewPager, CompanyDepActivity pia, List<MapCompanyInfo.ImagesBean> mapBean) {
        super(viewPager);
        this.pia = pia;
        this.mapBean = mapBean;
    }

    public TestLoopAdapter(RollPagerView viewPager, MainActivity act, List<CompanyImgBean> json) {
        super(viewPager);
        this.act = act;
        this.json = json;
    }

    public TestLoopAdapter(RollPagerView viewPager, CompanyNewInfoActivity info, List<CompanyInfosBean.ImagesBean> imagesBean) {
        super(viewPager);
        this.info = info;
        this.imagesBean = imagesBean;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh view per page; FIT_XY stretches the image to fill the full-size pager area
        // whatever its aspect ratio.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (act != null) {
            String pic = json.get(position).imgPath;
            // Picasso loads asynchronously, so the view is returned before the image arrives and
            // is filled in later.
            Picasso.with(act).load(pic).into(view);
        } else if (info != null) {
            if (imagesBean != null || imagesBean.size() > 0) {
                String url = imagesBean.get(position).file_path;
                Picasso.with(info).load(url).into(view);
            }
        } else if (pia != null) {
            if (mapBean != null || mapBean.size() > 0) {
                String url = mapBean.get(position).file_path;
                Picasso.with(pia).load(url).into(view);
            }
        }
        return view;
    }

    @Override
    public int getRealCount() {
        // Reports the size of the same list getView reads, so the loop wraps within it; a
        // three-image list gives 3 and pages cycle through positions 0, 1, 2. With no host set it
        // is zero.
        return act != null ? json.size() : info != null ? imagesBean.size() : pia != null ? mapBean.size() : 0;
    }
}
