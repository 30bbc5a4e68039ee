package com.mirenex.trickcal;

/**
 * Payment states; failure, error, exception and discard are separate values, not one failure
 * state.
 */
enum PayState {
    NONE,         //미조작
    PAYING,       //결제 진행 중
    SUC,          //결제성공
    FAIL,         //결제실패
    ERROR,        //결제에러
    EXCEPTION,    //결제 예외
    DISCARD,      //결제폐기
}
