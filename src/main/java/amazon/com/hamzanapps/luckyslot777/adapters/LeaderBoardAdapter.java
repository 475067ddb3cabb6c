/*
 * Supplies leaderboard rows to an Android list. The constructor sorts the given players by
 * descending score in place, gives equal scores a shared rank, URL-decodes each name, and writes
 * the current user's rank into Dialog.mTxtRank. getView then binds each player to a recycled row
 * with striped colors. The adapter keeps the caller's list rather than a copy, so later changes to
 * that list show up in getCount and getView.
 */
package amazon.com.hamzanapps.luckyslot777.adapters;

import amazon.com.hamzanapps.luckyslot777.sync.Player;
import amazon.com.hamzanapps.luckyslot777.utils.Dialog;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import slots.classic.R;

public class LeaderBoardAdapter extends BaseAdapter {

    //---------------------------VARIABLES-----------------------------//
    private List<Player> mPlayers;
    private LayoutInflater mInflater;
    private Resources mRes;
    private NumberFormat mFormat;

    //---------------------------CONSTRUCTOR---------------------------//
    public LeaderBoardAdapter(Activity activity, List<Player> players) {
        mPlayers = players;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRes = activity.getResources();
        // The US locale fixes the grouping separator, so a score of 12345 shows as 12,345 on any
        // device.
        mFormat = DecimalFormat.getInstance(Locale.US);

        //---------SORT PLAYERS BY SCORE-----------//
        Collections.sort(mPlayers, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                // Higher scores sort first: compare(300, 500) returns 200, so the 500 player is
                // placed ahead.
                return (int) (player2.score - player1.score);
            }
        });

        //-------------SET RANKING-----------------//
        Player playerPrevious = null;
        // When the previous score cannot be read, preScore keeps its last value. The null check on
        // playerPrevious below guards the first row.
        int preScore = 0;
        int currScore = 0;
        int rankingMe = 0;

        for (int i = 0; i <  mPlayers.size(); i++) {
            //------CURRENT PLAYER-------//
            Player playerCurrent = mPlayers.get(i);

            //------PREVIOUS PLAYER------//
            try {
                // At i = 0 the index -1 throws, which leaves playerPrevious null, so the first row
                // always takes rank 1.
                playerPrevious = mPlayers.get(i - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //-------CURRENT SCORE-------//
            currScore = (int) playerCurrent.score;

            //-------PREVIOUS SCORE------//
            try {
                preScore = (int) playerPrevious.score;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //-----SETTING RANKING------//
            if (playerPrevious != null && preScore == currScore) {
                try {
                    mPlayers.get(i).rank = playerPrevious.rank;
                } catch (Exception e) {
                }
            } else {
                mPlayers.get(i).rank = (i + 1);
            }

            //--------DECODE PLAYERS USERNAME-------//
            try {
                // Names are decoded after ranking but before the match below, so Session.getName()
                // is compared with the decoded text.
                mPlayers.get(i).name = URLDecoder.decode(mPlayers.get(i).name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //------FIND OWN RANKING------//
            if (mPlayers.get(i).name.equalsIgnoreCase(Session.getName())) {
                rankingMe = mPlayers.get(i).rank;
            }
        }
        // With no match, rankingMe stays 0 and the rank text is left as it was.
        if (rankingMe != 0) Dialog.mTxtRank.setText("" + rankingMe);
    }

    //----------------METHODS--------------------//
    @Override
    public int getCount() {
        return mPlayers.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the sorted order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when there is no view to recycle. Its TextViews are cached in the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {

            //-----SETUP VIEW-----//
            convertView = mInflater.inflate(R.layout.list_player, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txtScore = (TextView) convertView.findViewById(R.id.txt_score);
            holder.txtRank = (TextView) convertView.findViewById(R.id.txt_rank);
            convertView.setTag(holder);

        } else holder = (ViewHolder) convertView.getTag();

        //-------BIND PLAYER--------//
        Player player = mPlayers.get(position);
        holder.txtName.setText(player.name);
        holder.txtScore.setText(mFormat.format(player.score));
        holder.txtRank.setText("" + player.rank);

        //-------SET BACKGROUND-------//
        if (position % 2 == 0) {
            holder.txtName.setTextColor(mRes.getColor(R.color.blue));
            holder.txtScore.setTextColor(mRes.getColor(R.color.blue));
            holder.txtRank.setTextColor(mRes.getColor(R.color.blue));
            convertView.setBackgroundResource(R.drawable.list_lightblue);
        } else {
            holder.txtName.setTextColor(mRes.getColor(R.color.white));
            holder.txtScore.setTextColor(mRes.getColor(R.color.white));
            holder.txtRank.setTextColor(mRes.getColor(R.color.white));
            convertView.setBackgroundResource(R.drawable.list_darkblue);
        }
        return convertView;
    }

    //-----------VIEWHOLDER CLASS----------//
    static class ViewHolder {
        TextView txtName;
        TextView txtRank;
        TextView txtScore;
    }
}
