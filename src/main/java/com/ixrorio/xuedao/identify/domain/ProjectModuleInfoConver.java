/*
 * Lets greenDAO store a List of ProjectModuleInfo in one String column. Lists are written as JSON
 * through GsonUtils.BeanToJson and read back by GsonUtils.jsonToList, so both directions must use
 * the same JSON shape.
 */
package com.ixrorio.xuedao.identify.domain;

import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProjectModuleInfoConver implements PropertyConverter<List<ProjectModule.ProjectModuleInfo>, String> {
    //将数据库的列值转换为实体类的属性值
    @Override
    public List<ProjectModule.ProjectModuleInfo> convertToEntityProperty(String databaseValue) {
        return GsonUtils.jsonToList(databaseValue, ProjectModule.ProjectModuleInfo.class);
    }

    //将实体类属性的值转换为数据库的列值
    @Override
    public String convertToDatabaseValue(List<ProjectModule.ProjectModuleInfo> entityProperty) {
        return GsonUtils.BeanToJson(entityProperty);
    }
}
