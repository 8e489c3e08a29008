/*
 * Shows a list of banks, each row with the bank's name and a logo that Glide loads from the
 * model's image address. Rows are recycled through a holder stored in the view tag. The list given
 * to the constructor is used as is and has no setter to replace it.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.BankInfoModel;

import java.util.List;

/**
 * 银行列表适配器
 */
public class BankListAdapter extends BaseAdapter {
    private Context context;
    private List<BankInfoModel> banks;//银行数据源

    public BankListAdapter(Context context, List<BankInfoModel> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem returns the element from the list, so this cast matches the list's element type.
        final BankInfoModel model = (BankInfoModel) getItem(position);
        ViewHolder viewholder;
        if (convertView == null) {
            // No parent is passed, so the layout params on the item's root in XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_list_item, null);
            viewholder = new ViewHolder();
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.backImg);
            viewholder.nameView = (TextView) convertView.findViewById(R.id.backName);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        viewholder.nameView.setText(model.getBankName());
        String backImgPath = model.getImageSrc();
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // keep the previous bank's logo.
        Glide.with(context).load(backImgPath).into(viewholder.imageView);
        return convertView;
    }

    public class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
    }
}
