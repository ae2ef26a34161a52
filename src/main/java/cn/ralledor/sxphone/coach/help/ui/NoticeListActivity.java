/*
 * Notice list screen. NoticeFetcher loads notices page by page, and NoticeListAdapter shows them
 * in an XListView. Read flags come from comparing those notices with ones held in the local
 * repository. onCreateFinish requests page currentNoticePagenum, the reply arrives through
 * baseHandler, and onLoadMore asks again until currentNoticePagenum passes totalNoticePage.
 * onResume reapplies read flags, and onDestroy cancels requests and drops pending handler
 * messages.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;
import android.widget.RelativeLayout;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.app.view.xlistview.ListViewListener;
import cn.ralledor.sxphone.app.view.xlistview.XListView;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.adapter.NoticeListAdapter;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;
import cn.ralledor.sxphone.coach.help.notice.NoticeFetcher;
import cn.ralledor.sxphone.storage.EntityRepository;

import java.util.ArrayList;

/**
 * 功能：公告列表
 */
public class NoticeListActivity extends BaseActivity implements ListViewListener {
    XListView list_notices;
    NoticeListAdapter adapter;
    /**
     * noticeBeansList is the list the adapter shows, so it must be changed in place;
     * noticeBeansList_sql holds the stored notices loaded in onResume.
     */
    ArrayList<NoticeBean> noticeBeansList, noticeBeansList_sql;

    private NoticeFetcher noticeServer;

    // 公告信息可以离线缓存，存到本地
    EntityRepository<NoticeBean> sqliteHanler;
    LoadingDialog2 progressDialog;
    RelativeLayout rv_noresult;// 无网页面显示

    int currentNoticePagenum = 1;// 从第一页开始
    /**
     * Zero means the total is still unknown, which onLoadMore treats as more pages being
     * available.
     */
    int totalNoticePage = 0;// 总页数

    @Override
    public void onCreateFinish() {
        setTitle(getResources().getString(2131427648), 2131165317, 0);

        noticeBeansList = new ArrayList<NoticeBean>();
        noticeBeansList_sql = new ArrayList<NoticeBean>();
        sqliteHanler = new EntityRepository<NoticeBean>(NoticeBean.class);

        // 更新listview
        list_notices.setPullLoadEnable(true);
        // Only pull-up loading is on, which is why onRefresh is left empty.
        list_notices.setPullRefreshEnable(false);
        list_notices.setListViewListener(this);
        adapter = new NoticeListAdapter(NoticeListActivity.this,
                2131361921, noticeBeansList, NoticeListActivity$ViewHolder.class, this);
        list_notices.setAdapter(adapter);

        // 去除阴影效果
        list_notices.setOverScrollMode(View.OVER_SCROLL_NEVER);

        list_notices.setOnItemClickListener(new NoticeItemClickListener(this));

        noticeServer = new NoticeFetcher();
        progressDialog = new LoadingDialog2(this, noticeServer);
        //从服务器段获取数据
        requestNotices(currentNoticePagenum, CoachAppState.pageLimit);
    }

    @Override// 从消息中心之类的界面退出后，对公告界面进行查询未读公告逻辑处理
    protected void onResume() {
        super.onResume();
        // Reloads every stored notice each time the screen returns, so read state saved while away
        // is applied to the shown list.
        noticeBeansList_sql = (ArrayList<NoticeBean>) sqliteHanler.query(false, null, null, null, null, null);
        if (noticeBeansList_sql != null) {
            Logger.debug("dev", "sql_size:" + noticeBeansList_sql.size());
        }
        // Flags are recomputed only when both lists have entries; otherwise they keep their
        // current values.
        if (noticeBeansList.size() > 0 && noticeBeansList_sql.size() > 0) {
            markReadNotices(noticeBeansList, noticeBeansList_sql);
        }
        // Redraws in every case, so title colours follow any flag change.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests and clearing baseHandler's queue before the list is cleared keeps
        // late replies from acting on it.
        noticeServer.cancelRequests();
        baseHandler.removeCallbacksAndMessages(null);
        noticeBeansList.clear();
        if (sqliteHanler != null) {
            sqliteHanler.register();
        }
    }

    // 根据本地数据库的信息，标注公告是否已读
    void markReadNotices(ArrayList<NoticeBean> noticeBeansList, ArrayList<NoticeBean> noticeBeansList_sql) {
        // Each shown notice is first set to read, then reset to 0 if the stored list holds no
        // equal bean. contains relies on NoticeBean.equals, so that method decides what counts as
        // the same notice. Example: with A and B stored, a page of A and C gets hasRead 1 and 0.
        for (int i = 0; i < noticeBeansList.size(); i++) {
            NoticeBean noticeBean_server = noticeBeansList.get(i);
            noticeBean_server.setHasRead(1);
            if (!noticeBeansList_sql.contains(noticeBean_server)) {
                noticeBean_server.setHasRead(0);
            } else {
                Logger.debug("dev", "有读过：" + noticeBean_server.getTitle());
            }
        }
    }

    private void requestNotices(int currentNoticePagenum, int pageLimit) {
        // The reply goes to baseHandler, not back to the caller.
        noticeServer.loadNotices(currentNoticePagenum, pageLimit, baseHandler);
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreateFinish, so the first
     * request already has a handler.
     */
    private ResultHandler<String> baseHandler = new NoticeLoadCallback(this);

    @Override// 重写点击事件
    public void setListenerAction(View v) {
    }

    // 刷新
    @Override
    public void onRefresh() {
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // With 3 total pages and current page 4, the toast shows and the footer stops. With a
        // total of 0, or a current page of 3 or less, the current page is requested.
        if (totalNoticePage != 0) {
            if (currentNoticePagenum > totalNoticePage) {
                MyApplication.showToast("已经没有更多公告信息了");
                list_notices.stopLoadMore();
                list_notices.stopRefresh();
            } else {
                requestNotices(currentNoticePagenum, CoachAppState.pageLimit);
            }
        } else {
            requestNotices(currentNoticePagenum, CoachAppState.pageLimit);
        }
    }

}
