/*
 * Binds a list of country models to a RecyclerView, and each row shows the country name and its
 * standard code. onCreateViewHolder and onBindViewHolder only forward to createHolder and
 * bindHolder, which do the inflating and the filling. Clicks report the bound position to an
 * OnCountryClickListener. That listener must be set before rows are bound to take effect.
 */
package app.country;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CountryModel;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter {
    private List<CountryModel> countries;
    private OnCountryClickListener listener;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder gets every holder from createHolder, which
        // always returns a CountryViewHolder.
        bindHolder((CountryViewHolder)holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public CountryAdapter(List<CountryModel> countries, Context context){
        this.countries = countries;
        this.context = context;
    }

    public CountryViewHolder createHolder(ViewGroup parent, int viewType){
        //布局
        return new app.country.CountryAdapter.CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.country_item, parent, false));
    }

    public void bindHolder(CountryViewHolder holder, final int position){
        CountryModel model = countries.get(position);;

        setTextIfNotEmpty(holder.countryName, model.getCountryName());
        // Adding "" always produces a non-empty string, so the standard code is always written as
        // text and never cleared.
        setTextIfNotEmpty(holder.standardCode, model.getStandardCode()+"");
        // The click handler is attached only when a listener exists at bind time. A listener set
        // later reaches rows only once they are rebound, for example after notifyDataSetChanged.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    public void setTextIfNotEmpty(TextView textView,String content){
        if (TextUtils.isEmpty(content)){
            textView.setText("");
            return;
        }

        textView.setText(content);
    }
    public class CountryViewHolder extends RecyclerView.ViewHolder{

        TextView countryName;
        TextView standardCode;
        public CountryViewHolder(View view){
            super(view);
            countryName = (TextView)view.findViewById(R.id.item_Country);
            standardCode =(TextView) view.findViewById(R.id.item_Number);
        }
    }

    public void setOnCountryClickListener(OnCountryClickListener listener){
        this.listener = listener;
    }
    public interface OnCountryClickListener{
        void onClick(int position);
    }
}
