/*
 * Satisfies ExamAnswerCardContract.Model with no methods, data or state of its own.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.mvp.contract.ExamAnswerCardContract;

public class ExamAnswerCardModel implements ExamAnswerCardContract.Model {

}
