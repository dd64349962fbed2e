/*
 * Lets greenDAO keep a list of VerifaceClassify objects in one text column: reading parses the
 * stored JSON back into a list, and writing turns the list into JSON, both through GsonUtils.
 */
package com.ixrorio.xuedao.identify.domain;

import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VerifaceClassifyConver implements PropertyConverter<List<ProjectModule.VerifaceClassify>, String> {

    @Override
    public List<ProjectModule.VerifaceClassify> convertToEntityProperty(String databaseValue){
        return GsonUtils.jsonToList(databaseValue,ProjectModule.VerifaceClassify.class);
    }

    @Override
    public String convertToDatabaseValue(List<ProjectModule.VerifaceClassify> entityProperty){
        return GsonUtils.BeanToJson(entityProperty);
    }
}
