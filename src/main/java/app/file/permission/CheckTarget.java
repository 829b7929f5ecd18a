package app.file.permission;

import app.file.model.ScanItem;

/**
 * 扫描目标，用于权限扫描
 */
public interface CheckTarget {
    /**
     * 校验状态
     *
     * @param aloneCheck true，未获授权时直接返回 2 以请求授权；false，未获授权时返回 1
     * @return 返回 0，校验通过
     * 1，校验不通过
     * 2，需要请求授权
     */
    int checkStatus(boolean aloneCheck);

    /**
     * 获取扫描目标实体
     */
    ScanItem getEntity();

    /**
     * 获取扫描目标路径
     */
    String getPath();
}
