/*
 * Adapts androidx Transition objects to the Object-typed operations that androidx.fragment.app.N
 * declares, casting each argument to Transition or TransitionSet before acting on it. Methods that
 * edit targets recurse into the children of a TransitionSet. They change a non-set transition only
 * when a(Transition) returns false. Merging methods build new TransitionSet instances around their
 * inputs, and the epicenter and listener methods pass the given rect, views and lists to new v, w,
 * x or y objects.
 */
package androidx.transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class z extends androidx.fragment.app.N {
	// True when the transition already picks its targets by id, name or type
	private static boolean a(Transition transition)
	{
		// The result is true as soon as any one of the three N.a checks returns false; they run in
		// the order ids, names, types, and evaluation stops at the first deciding one.
		return !androidx.fragment.app.N.a(transition.getTargetIds()) || !androidx.fragment.app.N.a(transition.getTargetNames()) || !androidx.fragment.app.N.a(transition.getTargetTypes());
	}

	@Override
	public void a(Object object, View view)
	{
		// A null transition is ignored rather than dereferenced.
		if (object != null) {
			((Transition)object).addTarget(view);
		}
	}

	/**
	 * There is no null check here, so object must be a non-null Transition; view, other and this
	 * are passed to a new w listener.
	 */
	@Override
	public void a(Object object, View view, ArrayList<View> other)
	{
		((Transition)object).addListener(new w(this, view, other));
	}

	/**
	 * The six trailing arguments go unchanged and in order to a new x listener on the first
	 * transition, which must be non-null.
	 */
	@Override
	public void a(Object object, Object object2, ArrayList<View> other, Object object3, ArrayList<View> other2, Object object4, ArrayList<View> other3)
	{
		((Transition)object).addListener(new x(this, object2, other, object3, other2, object4, other3));
	}

	@Override
	public void a(Object object, ArrayList<View> other)
	{
		Transition transition = (Transition)object;
		// A null transition leaves both it and the list untouched.
		if (transition != null)
		{
			int i = 0;
			if (transition instanceof TransitionSet)
			{
				TransitionSet set = (TransitionSet)transition;
				// The set itself gets no targets; the call recurses on set.a(i) for each i from 0
				// up to, but not including, set.a().
				int count = set.a();
				while (i < count)
				{
					a(set.a(i), other);
					++i;
				}
			}
			else if (!a(transition) && androidx.fragment.app.N.a(transition.getTargets()))
			{
				// Reached only for a non-set transition whose a(Transition) is false and whose
				// getTargets() passes N.a; each view in other is then added in list order.
				int size = other.size();
				while (i < size)
				{
					transition.addTarget(other.get(i));
					++i;
				}
			}
		}
	}

	@Override
	public void a(Object object, ArrayList<View> other, ArrayList<View> other1)
	{
		// Unlike the two-argument variant, there is no null check, so a null object fails at
		// a(transition) on the non-set path.
		Transition transition = (Transition)object;
		int i = 0;
		if (transition instanceof TransitionSet)
		{
			TransitionSet set = (TransitionSet)transition;
			int count = set.a();
			while (i < count)
			{
				a(set.a(i), other, other1);
				++i;
			}
		}
		else if (!a(transition))
		{
			List<View> list = transition.getTargets();
			// The swap happens only when the current targets match other in size and contain every
			// view of it; for example, targets [A,B] against other [B,A] swap, while [A,B,C]
			// against [A,B] is left alone.
			if ((list.size() == other.size()) && (list.containsAll(other)))
			{
				int size;
				// A null other1 adds nothing, so the old targets are only removed.
				if (other1 == null)
					size = 0;
				else
					size = other1.size();

				while (i < size)
				{
					transition.addTarget(other1.get(i));
					++i;
				}

				// New targets are added before the old ones are removed, and other is walked from
				// its last view back to its first.
				for (int j = other.size() - 1; j >= 0; j--)
					transition.removeTarget(other.get(j));

			}
		}
	}

	@Override
	public void a(ViewGroup group, Object object)
	{
		TransitionManager.a(group, (Transition)object);
	}

	@Override
	public void a(Object object, Rect rect)
	{
		// Null is ignored; otherwise a new y callback holding rect replaces any earlier epicenter
		// callback on this transition.
		if (object != null) {
			((Transition)object).setEpicenterCallback(new y(this, rect));
		}
	}

	@Override
	public void b(Object paramObject, View paramView) {
		if (paramObject != null)
			((Transition)paramObject)
			.removeTarget(paramView);
	}

	@Override
	public boolean a(Object paramObject) {
		// Returns false for null, because instanceof never matches null.
		return paramObject instanceof Transition;
	}

	@Override
	public Object b(Object paramObject) {
		// Null in gives null out, so clone is called only on a real transition.
		if (paramObject != null) {
			return ((Transition)paramObject)
					.clone();
		}
		return null;
	}

	@Override
	public void b(Object paramObject1, ArrayList<View> paramList1, ArrayList<View> paramList2) {
		// The cast is to TransitionSet, so object must be a set or null. Because the argument is a
		// set, the three-argument a recurses only into its children, so the set's own target list
		// stays exactly paramList2.
		Transition localTransition = (TransitionSet) paramObject1;
		if (localTransition != null) {
			localTransition.getTargets().clear();
			localTransition.getTargets().addAll(paramList2);
			a(localTransition, paramList1, paramList2);
		}
	}

	@Override
	public Object c(Object paramObject) {

		if (paramObject != null) {
			// Wraps one transition in a new set; null input returns null, not an empty set.
			TransitionSet localTransitionSet = new TransitionSet();
			localTransitionSet.a((Transition) paramObject);
			return localTransitionSet;
		}
		return null;
	}

	@Override
	public Object b(Object paramObject1, Object paramObject2, Object paramObject3) {
		// Always returns a new set, which is empty when all three inputs are null; non-null inputs
		// are added in argument order.
		TransitionSet localTransitionSet = new TransitionSet();
		if (paramObject1 != null) {
			localTransitionSet.a((Transition) paramObject1);
		}
		if (paramObject2 != null) {
			localTransitionSet.a((Transition) paramObject2);
		}
		if (paramObject3 != null) {
			localTransitionSet.a((Transition) paramObject3);
		}
		return localTransitionSet;
	}

	@Override
	public void b(Object object, View view, ArrayList<View> other)
	{
		// object must be a TransitionSet; its targets are cleared and refilled from other through
		// N.a, one view at a time.
		Transition transition = (TransitionSet)object;
		List<View> targets = transition.getTargets();
		targets.clear();
		int i = 0;
		for (int size = other.size(); i < size; i++)
			androidx.fragment.app.N.a(targets, other.get(i));

		targets.add(view);
		// The caller's list is changed here: view stays appended to other after return, and the
		// grown list is what the recursive a call sees.
		other.add(view);
		a(transition, other);
	}

	@Override
	public void c(Object object, View view)
	{
		// A null view leaves the epicenter as it was; otherwise a fresh Rect goes to a(view, rect)
		// and then to a new v callback.
		if (view != null)
		{
			Transition transition = (Transition)object;
			Rect rect = new Rect();
			a(view, rect);
			transition.setEpicenterCallback(new v(this, rect));
		}
	}

	@Override
	public Object a(Object object, Object object2, Object object3)
	{
		Transition transition = (Transition)object;
		Transition transition2 = (Transition)object2;
		Transition transition3 = (Transition)object3;

		Transition merged = null;
		if ((transition != null) && (transition2 != null))
		{
			// When both of the first two are non-null, they are combined in a new set, first
			// before second, with b(1) applied; when one is null, the other is used as is, and
			// when both are null, merged stays null.
			merged = new TransitionSet().a(transition).a(transition2).b(1);
		}
		else if (transition != null)
		{
			merged = transition;
		}
		else if (transition2 != null)
		{
			merged = transition2;
		}

		// A non-null third transition goes into an outer set after merged; for example, (A, null,
		// C) gives set[A, C], (A, B, C) gives set[set[A, B], C], and (null, null, null) returns
		// null.
		if (transition3 != null)
		{
			TransitionSet set3 = new TransitionSet();
			if (merged != null)
			{
				set3.a(merged);
			}

			set3.a(transition3);
			return set3;
		}
		else
		{
			return merged;
		}
	}

}
