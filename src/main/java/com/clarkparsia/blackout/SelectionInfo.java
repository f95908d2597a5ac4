/*
 * Records, for one clause, which head and body atoms a selection function picked and whether the
 * clause should be pruned later. Equality and hashing depend on the clause alone, so a set of
 * these holds at most one entry per clause.
 */
package com.clarkparsia.blackout;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.List;

public final class SelectionInfo {

    private final Clause mClause;
    private final boolean mSelectedHead; 
    private final boolean[] mSelectedBody;
    private final boolean mToBePruned;
    private final int mHashCode;

    SelectionInfo(final Clause theClause, final boolean isToBePruned, final boolean theSelectedHead, final boolean[] theSelectedBody) {
        super();
        mClause = theClause;
        mToBePruned = isToBePruned;
        mSelectedHead = theSelectedHead;
        // The array is stored as given, not copied; the shown selection functions size it to the
        // clause body.
        mSelectedBody = theSelectedBody;
        // The hash is cached once, so the clause's hash must not change afterwards.
        mHashCode = mClause.hashCode();
    }

    boolean isHeadSelected() {
        return mSelectedHead;
    }

    boolean isBodyAtomSelected(int pos) {
        return mSelectedBody[pos];
    }
    
    Clause clause() {
        return mClause;
    }

    boolean isToBePruned() {
        return mToBePruned;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final SelectionInfo other = (SelectionInfo)obj;
        // The cached hashes are compared first as a cheap reject before the full clause equality.
        return mHashCode == other.hashCode() && Objects.equal(mClause, other.clause());
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        
        // Renders as [prune][head[flag] <- atom[flag] ^ atom[flag]], leaving out the arrow part
        // when the body is empty.
        buffer.append("[" + mToBePruned + "][");
        buffer.append(mClause.getHead() + "[" + mSelectedHead + "]");
        if (mClause.getBody().size() > 0) {
            buffer.append(" <- ");
            final List<String> parts = Lists.newArrayList();
            for (int i = 0; i < mSelectedBody.length; i++) {
                parts.add(mClause.getBody().get(i) + "[" + mSelectedBody[i] + "]");
            }
            Joiner.on(" ^ ").appendTo(buffer, parts);
        }
        buffer.append("]");

        return buffer.toString();
    }

}
