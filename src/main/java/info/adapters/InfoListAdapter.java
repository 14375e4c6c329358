/*
 * Lists news items (InfoBean) with title, media, read count, a whitespace-collapsed summary and a
 * publication time. The list is replaced wholesale by setList, and getList returns that same list,
 * so callers can change it and then refresh the view. Each row hides its ratio block, and only the
 * first row hides its divider.
 */
package info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import info.aqf.beans.InfoBean;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
	private ArrayList<InfoBean> mList = new ArrayList<InfoBean>();
   private LayoutInflater mInflater;
   private Context mContext;
   
   public InfoListAdapter(Context context) {
       mContext = context;
       mInflater = LayoutInflater.from(context);
   }

   @Override
   public int getCount() {
       // Equivalent to mList.size(); the conditional only maps an empty list to 0.
       return mList.size()>0 ? mList.size() : 0;
   }

   
   @Override
   public Object getItem(int position) {
       // When the list is empty this returns the Integer 0 instead of a bean. getView casts the
       // result to InfoBean but is only called for positions below getCount, which is 0 in that
       // case.
       return mList.size()>0 ? mList.get(position) : 0;
   }

   @Override
   public long getItemId(int position) {
       return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
       if (convertView == null) {
           holder = new ViewHolder();
           convertView = mInflater.inflate(R.layout.fragment_info_list_item, null);
           
           holder.ratioLL = convertView.findViewById(R.id.info_list_ratioll);
           holder.ratio = (TextView) convertView.findViewById(R.id.info_list_ratiotv);
           holder.name = (TextView) convertView.findViewById(R.id.info_list_name);
           holder.line = convertView.findViewById(R.id.info_list_dvr_line);
           holder.title = (TextView)convertView.findViewById(R.id.info_list_title_tv);
           holder.summary = (TextView)convertView.findViewById(R.id.info_list_summary_tv);
           holder.reading = (TextView)convertView.findViewById(R.id.info_list_readcount_tv);
           holder.media = (TextView)convertView.findViewById(R.id.info_list_media_tv);
           holder.time = (TextView)convertView.findViewById(R.id.info_list_publdate_tv);
           
           
           convertView.setTag(holder);
       } else {
           holder = (ViewHolder) convertView.getTag();
       }
       
       // Visibility is set in both branches because recycled views keep whatever state their
       // previous position left behind.
       if(position == 0){
           holder.line.setVisibility(View.GONE);
       }else{
    	   holder.line.setVisibility(View.VISIBLE);
       }

       InfoBean bean = (InfoBean) getItem(position);
       holder.title.setText(bean.getTitle());
       holder.media.setText(bean.getMedia());
       holder.reading.setText(bean.getBrowsenum());
       
       holder.ratioLL.setVisibility(View.GONE);
       
       
       // Runs of whitespace, including line breaks, collapse to one space. If reading the summary
       // throws, for example on null, the placeholder text is shown instead.
       try {
        holder.summary.setText(bean.getSummary().replaceAll("\\s+", " ")); 
    } catch (Exception e) {
        holder.summary.setText("暂无内容");
    }
       
    String time = "";  
    // Prefers Infopubldate and falls back to Publdate when Infopubldate is null or empty.
    if(bean.getInfopubldate() != null && !bean.getInfopubldate().equals("")){
        time = bean.getInfopubldate();  
    }else{
        time = bean.getPubldate();  
    }
       
       holder.time.setText(time);
       return convertView;
   }
    
   /**
    * Returns the adapter's live list, not a copy.
    */
   public ArrayList<InfoBean> getList(){
	   return mList;
   }
   
   public void setList(ArrayList<InfoBean> list){
	   mList = list;
   }
   
    public class ViewHolder {
        public TextView ratio;
        public View ratioLL;
        public TextView name;
        public View line;
        public TextView title;
        public TextView summary;
        public TextView reading;
        public TextView media;
        public TextView time;
    }
}
