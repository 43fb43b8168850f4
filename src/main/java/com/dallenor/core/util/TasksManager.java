/*
 * Tracks cancellation tokens handed to tasks so that they can later be cancelled by name or all at
 * once. Each getCancelToken call wraps a fresh bolts CancellationTokenSource in a CancelToken and
 * adds it to one shared list. cancel and cancelAll walk that list, removing, cancelling and
 * logging only the tokens whose permission flag is still true.
 */
package com.dallenor.core.util;

import bolts.CancellationTokenSource;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;

public class TasksManager {
    private List<CancelToken> mList;

    public TasksManager() {
        mList = new LinkedList<>();
    }

    public CancelToken getCancelToken(){
        CancelToken cancelToken = new CancelToken();
        mList.add(cancelToken);
        return cancelToken;
    }

    public CancelToken getCancelToken(String taskName){
        CancelToken cancelToken = new CancelToken(taskName);
        mList.add(cancelToken);
        return cancelToken;
    }

    /**
     * Every matching token is cancelled, not just the first. Unnamed tokens have a null name and
     * never match, and a null taskName throws from equals.
     */
    public void cancel(String taskName){
        Iterator<CancelToken> iterator = mList.iterator();
        while (iterator.hasNext()){
            CancelToken cancelToken = iterator.next();
            if(cancelToken.getCancelPermission() && taskName.equals(cancelToken.getTokenName())){
                // Removal goes through the iterator so the list can change during the walk. Tokens
                // without permission stay in the list.
                iterator.remove();
                cancelToken.getTokenSource().cancel();
                Logger.d("Task:"+cancelToken.getTokenName());
            }
        }
    }

    public void cancelAll(){
        Iterator<CancelToken> iterator = mList.iterator();
        while (iterator.hasNext()){
            CancelToken cancelToken = iterator.next();
            if(cancelToken.getCancelPermission()){
                iterator.remove();
                cancelToken.getTokenSource().cancel();
                Logger.d("Task:"+cancelToken.getTokenName());
            }
        }
    }

    public static class CancelToken{
        private CancellationTokenSource tokenSource;
        /**
         * Defaults to true. Setting it to false shields the token from both cancel methods, so it
         * is never removed.
         */
        private boolean cancelPermission = true;
        private String tokenName;

        public CancelToken(){
            this.tokenSource = new CancellationTokenSource();
        }

        public CancelToken(String tokenName) {
            this.tokenName = tokenName;
            this.tokenSource = new CancellationTokenSource();
        }

        public String getTokenName(){
            return tokenName;
        }

        public boolean getCancelPermission(){
            return cancelPermission;
        }

        public void setCancelPermission(boolean isAllowCancel){
            cancelPermission = isAllowCancel;
        }

        public CancellationTokenSource getTokenSource(){
            return tokenSource;
        }
    }

}
