/*
 * Backs a list of saved user accounts, showing at most four rows and labelling the first one. The
 * adapter holds the caller's list reference, so deleting a row changes that same list. Each row's
 * clear icon removes the account from the USER.DAT user file, removes it from the list, and then
 * refreshes the list.
 */
package com.veltarel.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltarel.sdk.entry.UserInfo;
import com.veltarel.sdk.util.FileUtil;
import com.veltarel.sdk.util.ResIdManger;
import com.veltarel.sdk.util.UserFileUtil;

import java.util.List;

public class SelectItemAdapter extends BaseAdapter {

    private List<UserInfo> list;
    private Context context = null;

    public SelectItemAdapter(Context context, List<UserInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        // Caps the rows at four. For example, with six saved accounts only indexes 0 to 3 are
        // shown, though getItem still reads the full list.
        if (list.size() > 4) {
            return 4;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserInfo entity = list.get(position);
        ViewHolder viewHolder;
        // Inflates and looks up the views only for a new row, then caches them in the tag.
        // Recycled rows reuse that ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResIdManger.getResId(context, "layout", "yssdk_login_select_item"), null);
            viewHolder = new ViewHolder();
            viewHolder.clearAccount = convertView.findViewById(ResIdManger.getResId(context, "id", "pb_login_select_account_clear"));
            viewHolder.username = convertView.findViewById(ResIdManger.getResId(context, "id", "pb_login_select_account_username"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the row at index 0 gets the appended label. Every other row shows the plain user
        // name.
        if (position == 0) {
            viewHolder.username.setText(entity.getUserName() + " (经常登录)");
        } else {
            viewHolder.username.setText(entity.getUserName());
        }
        // The listener is set again on every call because a recycled row may now stand for a
        // different position. The file entry is deleted before the list entry so that
        // list.get(position) still finds that account. Removing one of five accounts leaves four,
        // so the account that was fifth now appears.
        viewHolder.clearAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFileUtil userFileUtil = UserFileUtil.getInstance(FileUtil.INFO_DIR + "USER.DAT");
                userFileUtil.deleteUser(list.get(position), context);
                list.remove(position);
                SelectItemAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView clearAccount;
        TextView username;
    }
}
