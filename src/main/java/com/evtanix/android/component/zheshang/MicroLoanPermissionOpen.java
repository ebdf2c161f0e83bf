/*
 * Lists micro-loan permissions and lets the user apply for one. request() asks for the list, and
 * receive() turns a QueryResponse into PermissionItem objects through handleTableReply, then sends
 * uiHandler message 1. A DataRecord's content goes to uiHandler as message 2 instead. The apply
 * button checks that some item is selected, then either moves to a verification page through
 * gotoVerification or sends the opening request itself, depending on the
 * microloan_sign_for_two_steps setting. The chosen item is tracked in selectedIndex, set through
 * setCheckedIndex, and items and adapter are reachable through static getters.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.PermissionListAdapter;
import com.evtanix.optimize.PermissionItem;
import com.evtanix.optimize.PermissionOpenHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description：权限申请页面
 * 
 * 
 */
public class MicroLoanPermissionOpen extends LinearLayout implements
        View.OnClickListener, DataReceiver, PageLifecycleListener {

    /**
     * 权限的ListView
     */
    private ListView permissionList;

    /**
     * 权限开通申请
     */
    private Button applyButton;

    /**
     * Loaded from resources in init. isPermissionOpen treats an item as open when its status
     * contains this text.
     */
    private String openedFlag;

    /** 权限item项List */
    private List items;

    /**
     * Set by parseRuntimeParam when the runtime value is 3417. gotoVerification then marks the
     * chosen item pending.
     */
    private boolean verificationPending = false;

    /** listview的adapter */
    private PermissionListAdapter adapter;

    /**
     * Index into items of the entry passed to setCheckedIndex; it is -1 until then.
     */
    private int selectedIndex = -1;

    private PermissionOpenHandler uiHandler;

    public MicroLoanPermissionOpen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicroLoanPermissionOpen(Context context) {
        super(context);
    }

    /**
     * Called from onFinishInflate. The adapter and uiHandler are built with this page, and items
     * stays null until the first list reply.
     */
    public void init() {
        openedFlag = getContext().getResources().getString(
                R.string.micro_loan_opened_flag);
        applyButton = (Button) findViewById(R.id.apply_btn);
        applyButton.setOnClickListener(this);
        permissionList = (ListView) findViewById(R.id.permission_open_list);
        adapter = new PermissionListAdapter(this, null);
        permissionList.setAdapter(adapter);
        uiHandler = new PermissionOpenHandler(this, null);
    }

    @Override
    protected void onFinishInflate() {
        init();
    }

    /**
     * 权限开通项点击，设置索引
     * 
     * @param open
     * @param index
     */
    public static int setCheckedIndex(MicroLoanPermissionOpen open, int index) {
        open.selectedIndex = index;
        return index;
    }

    public static List getItems(MicroLoanPermissionOpen open) {
        return open.items;
    }

    public static PermissionListAdapter getAdapter(MicroLoanPermissionOpen open) {
        return open.adapter;
    }

    /**
     * 权限申请页点击事件
     * 
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.apply_btn:
            // 判断是否选中可申请的权限
            if (items != null && isHasSelected()) {
                // 读取两步签约配置
                int smsVerificationFlag = AppContext.getConfigStore()
                        .getInt("microloan_sign_for_two_steps", 0);
                // A setting of 0, which is also the default when the key is absent, hands the item
                // to a verification page. Any other value sends the opening request from here,
                // built from the item at selectedIndex.
                if (0 == smsVerificationFlag) {
                    gotoVerification();
                } else {
                    // 发送开通请求
                    String textToSend = String
                            .format(
                                    "ctrlcount=4\r\nctrlid_0=36676\r\nctrlvalue_0=%s\r\nctrlid_1=36732\r\n"
                                            + "ctrlvalue_1=%s\r\nctrlid_2=36760\r\nctrlvalue_2=%s\r\n"
                                            + "ctrlid_3=36752\r\nctrlvalue_3=%s",
                                    ((PermissionItem) items.get(selectedIndex)).getSubjectId(), 3,
                                    ((PermissionItem) items.get(selectedIndex)).getRemark(),
                                    ((PermissionItem) items.get(selectedIndex)).getPermission());
                    // Four controls are joined by CRLF: the item's subject id, the constant 3, its
                    // remark and its permission. They go to 2601, page 21521.
                    AppContext.sendRequest(2601, 21521,
                            getInstanceId(), textToSend);
                }
            } else {
                showRetMsgDialog("您尚未选择需开通的权限");
            }
            break;
        default:
            break;
        }
    }

    /**
     * 跳转到验证页面
     */
    public void gotoVerification() {
        // The item at selectedIndex travels to the next page as a RuntimeParam of type 5. When
        // verificationPending is set, the item is flagged pending first.
        RequestMessage request = new RequestMessage(0, 3419);
        if (verificationPending) {
            ((PermissionItem) items.get(selectedIndex)).setPending(true);
        }
        request.setParam(new RuntimeParam(
                5, items
                        .get(selectedIndex)));
        AppContext.dispatchEvent(request);
    }

    /**
     * Shows a plain alert with the given text and one confirm button that only closes it.
     */
    public void showRetMsgDialog(String string) {
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage(string).setPositiveButton("确定", null).create()
                .show();
    }

    /**
     * 权限是否开通
     * 
     * @param index
     *            只是权限list的一个Item项索引
     * @return
     */
    public boolean isPermissionOpen(int index) {
        // A null status counts as open; otherwise the status must contain openedFlag.
        return ((PermissionItem) items.get(index)).getStatus() == null
                || ((PermissionItem) items.get(index)).getStatus().contains(openedFlag);
    }

    public int OnNotifyProcess(String procedureStr) {
        return 0;
    }

    /**
     * 处理接收到的列表数据
     * 
     * @param msgTable
     */
    public void handleTableReply(QueryResponse msgTable) {
        // Items are rebuilt in place, so after the first reply the list object returned by
        // getItems stays the same across replies.
        if (msgTable == null) {
            return;
        }
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList();
        }
        int count = msgTable.getRowCount();
        int[] listHeaderId = msgTable.getColumnIds();
        // With no column ids the list is left empty, and uiHandler gets no message.
        if (listHeaderId == null) {
            return;
        }
        int fieldLen = listHeaderId.length;
        // Each row becomes one PermissionItem. Every column is looked up by id and copied into the
        // matching field, and ids other than the six handled are skipped.
        for (int i = 0; i < count; i++) {
            PermissionItem item = new PermissionItem(this);
            for (int j = 0; j < fieldLen; j++) {
                int columnId = listHeaderId[j];
                String[] tempString = msgTable.getColumnData(columnId);
                switch (columnId) {
                case 2200:
                    item.setSubjectId(tempString[i]);
                    break;
                case 2106:
                    item.setPermission(tempString[i]);
                    break;
                case 2202:
                    item.setStatus(tempString[i]);
                    break;
                case 2108:
                    item.setRemark(tempString[i]);
                    break;
                case 2212:
                    item.setOpenDate(tempString[i]);
                    break;
                case 1000:
                    item.setId(tempString[i]);
                    break;
                default:
                    break;
                }
            }
            items.add(item);
        }
        // Message 1 is sent only after every row has been added.
        Message msg = Message.obtain();
        msg.what = 1;
        uiHandler.sendMessage(msg);
    }

    /**
     * 判断列表是否有选中项
     * 
     * @return
     */
    public boolean isHasSelected() {
        boolean isHasSelect = false;
        // Returns true as soon as one item is selected; an empty list gives false.
        for (int i = 0; i < items.size(); i++) {
            if (PermissionItem.isSelected((PermissionItem) items.get(i))) {
                isHasSelect = true;
                break;
            }

        }
        return isHasSelect;
    }

    @Override
    public void request() {
        // 权限列表请求2601,21525
        AppContext.sendRequest(2601, 21525, getInstanceId(), null);
    }

    /**
     * 重置列表
     */
    public void resetList() {
        // Clears the selection on every item and refreshes the adapter. selectedIndex is left
        // unchanged.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ((PermissionItem) items.get(i)).setSelected(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取InstanceId
     * 
     * @return
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void onRemove() {
        // Pending messages are dropped and the handler is released, so queued work does not reach
        // a removed page.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // 接收运行参数
        if (param != null && param.getType() == 5) {
            Object obj = param.getValue();
            // The value is read as text and parsed. Only 3417 sets verificationPending, and
            // nothing here clears it again.
            if ((obj != null)
                    && (3417 == Integer
                            .parseInt(obj.toString()))) {
                verificationPending = true;
            }
        }
    }

    @Override
    public void receive(ResponseBase message) {
        // A DataRecord is forwarded as message 2 with its content in obj.
        if (message instanceof QueryResponse) {
            handleTableReply((QueryResponse) message);
        } else if (message instanceof DataRecord) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = ((DataRecord) message).getContent();
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {
        
    }

}
