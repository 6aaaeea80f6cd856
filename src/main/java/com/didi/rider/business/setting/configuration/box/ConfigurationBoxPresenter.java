/*
 * Drives the box-count page: it reads the box models and total limits from its Bundle, keeps the
 * models in a list data manager, and changes one model's count on each minus or plus tap while
 * tracking which rows have a non-zero count. On submit it checks the summed counts, builds an
 * id-to-count map string and a readable summary, and queries SettingQueryRepo. When a result
 * arrives it emits the summary, or null on error, on the "page_box" processor and closes the page.
 */
package com.didi.rider.business.setting.configuration.box;

import android.os.Bundle;
import android.widget.Toast;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.rider.R;
import com.didi.rider.business.setting.configuration.ConfigurationEntry;
import com.didi.rider.business.triplist.RiderCommunication;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.setting.SettingQueryRepo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ConfigurationBoxPresenter extends ResourcePresenter<ConfigurationBoxView, Resource<Object>> {

    private Bundle arguments;
    private ChildDataListManager<ConfigurationBoxRvModel> dataManager;

    private int selectedCount;
    private Set<Integer> selectedIds;

    private String selectionSummary;


    public ConfigurationBoxPresenter(Bundle args) {
        arguments = args;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RiderCommunication.getInstance().subscribeProcessor(RiderCommunication.getInstance().getProcessor("page_box"));
    }

    @Override
    public void initDataManagers() {
        //参数准备
        Bundle boxArguments = postOnLoaded();
        ArrayList<ConfigurationBoxRvModel> list = boxArguments.getParcelableArrayList("type_box");
        // With no models the method returns before the limits are set or dataManager is created,
        // so no data manager is added.
        if (list == null || list.size() == 0) {
            return;
        }
        // The number of rows becomes ConfigurationBoxLimits.total; getInt yields 0 when a limit
        // key is absent.
        ConfigurationBoxLimits.setLimits(list.size(), boxArguments.getInt("select_box_min"), boxArguments.getInt("select_box_max"));

        selectedIds = new HashSet<>(list.size());
        // Seeds selectedCount and selectedIds from rows whose count is already above 0. For
        // example, counts 2, 0, 1 at indexes 0, 1, 2 give a selectedCount of 2 and the ids {0, 2}.
        for (ConfigurationBoxRvModel model : list) {
            if (model.count > 0) {
                selectedCount++;
                selectedIds.add(model.index);
            }
        }
        dataManager = createChildDataListManager(list);
        addDataManager(dataManager);
    }

    void decrease(ConfigurationBoxRvModel model) {
        // The count is lowered first and restored on any rejection, so the model stays changed
        // only when both checks pass.
        model.count--;
        if (!validateChange(model, model.count)) {
            model.count++;
            return;
        }

        // validateChange lets out-of-range counts through, so the floor is checked here: with
        // minCount 0, a count of 0 drops to -1 and is put back to 0 with no message.
        if (model.count < model.minCount) {
            model.count++;
            return;
        }

        model.setCount(model.count);
        // model.index is used as the list position, so it must match the row's place in the data
        // manager.
        dataManager.set(model.index, model);
    }


    /**
     * Returns false only when the change would leave more distinct non-zero rows than
     * maxSelectable. When it passes, it updates selectedIds: the row is removed when its count
     * reaches 0 and added otherwise.
     */
    private boolean validateChange(ConfigurationBoxRvModel model, int count) {
        // 所有类型都可选时,直接返回,不需要校验
        if (ConfigurationBoxLimits.maxSelectable == ConfigurationBoxLimits.total) {
            return true;
        }

        // 如果选中的数量超出可选,直接返回,不需要做校验
        if (this.selectedCount > ConfigurationBoxLimits.maxSelectable) {
            return true;
        }
        // 不用验证最大值最小值,由调用方检测
        if (count < model.minCount || count > model.maxCount) {
            return true;
        }
        // 得分析整个勾选的选中情况
        int index = model.index;
        if (count == 0) {
            this.selectedIds.remove(index);
        } else {
            this.selectedIds.add(index);
        }
        // 最大不超过目标值
        if (this.selectedIds.size() > ConfigurationBoxLimits.maxSelectable) {
            this.selectedIds.remove(index);
            return false;
        }
        return true;
    }

    void increase(ConfigurationBoxRvModel model) {

        model.count++;

        if (!validateChange(model, model.count)) {
            model.count--;
            return;
        }
        // If the count goes above the row's maxCount, it is put back and a toast names the maximum
        // and the row title.
        if (model.count > model.maxCount) {
            model.count--;
            Toast.makeText(getContext() ,getContext().getString(R.string.rider_setting_configuration_cabinet_max_with_type, model.maxCount, model.title), Toast.LENGTH_SHORT).show();
            return;
        }
        model.setCount(model.count);
        dataManager.set(model.index, model);
    }

    @Override
    protected void onResourceReceived(Resource<Object> resource) {
        logger.info("box acceptData status = " + resource.status);
        if (resource.status == Resource.Status.ERROR) {
            RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_box"), ConfigurationEntry.of("page_box", null));
        } else if (resource.status == Resource.Status.SUCCESS) {
            RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_box"), ConfigurationEntry.of("page_box", this.selectionSummary));
        }
        // The page closes whatever the status, after any event has been emitted.
        getScopeContext().getNavigator().finish();
    }

    void subscribeResources() {
        final int size = dataManager.size();
        final StringBuilder summaryBuilder = new StringBuilder();
        final StringBuilder builder = new StringBuilder();
        builder.append("{");
        int totalCount = 0;
        // Example: rows (id 7, count 2, title A) and (id 9, count 0) build {"7":2,"9":0, and the
        // summary 2A+. The trailing comma then becomes } and the trailing + is cut off, which
        // leaves 2A.
        for (int i = 0; i < size; i++) {
            ConfigurationBoxRvModel model = dataManager.get(i);
            builder.append('"');
            builder.append(model.id);
            builder.append('"');
            builder.append(':');
            builder.append(model.count);
            builder.append(',');
            totalCount += model.count;
            if (model.count > 0) {
                summaryBuilder.append(model.count);
                summaryBuilder.append(model.title);
                summaryBuilder.append("+");
            }
        }

        // Totals are checked before the summary is stored or anything is sent; when the total is
        // out of range, a toast shows the limit and no query is made.
        if (totalCount < ConfigurationBoxLimits.minTotal) {
            Toast.makeText(getContext(), getContext().getString(R.string.rider_setting_configuration_cabinet_min, ConfigurationBoxLimits.minTotal), Toast.LENGTH_SHORT).show();
            return;
        }
        if (totalCount > ConfigurationBoxLimits.maxTotal) {
            Toast.makeText(getContext(), getContext().getString(R.string.rider_setting_configuration_cabinet_max, ConfigurationBoxLimits.maxTotal), Toast.LENGTH_SHORT).show();
            return;
        }
        // 去掉末尾的 "+"
        selectionSummary = summaryBuilder.length() > 0 ? summaryBuilder.substring(0, summaryBuilder.length() - 1) : "";

        // The unit string from resources is removed from the summary text before it is kept for
        // onResourceReceived.
        selectionSummary = selectionSummary.replace(getContext().getString(R.string.rider_setting_configuration_cabinet_unit), "");

        builder.replace(builder.length() - 1, builder.length(), "}");
        RepoFactory.getRepo(SettingQueryRepo.class).query(builder.toString()).observe(getScopeContext(), getResourceCallback());
    }

    public Bundle postOnLoaded() {
        return arguments;
    }
}
