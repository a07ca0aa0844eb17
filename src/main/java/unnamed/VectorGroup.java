package unnamed;

import android.support.v4.util.ArrayMap;

import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Group node of a vector tree: holds transform values and child groups and paths.
 */
final class VectorGroup {
	final Matrix stackedMatrix;

	String groupName = null;

	final Matrix localMatrix = new Matrix();
	/**
	 * Holds only VectorGroup, VectorFullPath or VectorClipPath; the copy constructor throws on
	 * anything else.
	 */
	final ArrayList<Object> children = new ArrayList<>();
	float rotation = 0;
	// Pivot for scaling and rotation.
	float pivotX = 0;
	float pivotY = 0;
	float scaleX = 1;
	float scaleY = 1;
	float translateX = 0;
	float translateY = 0;
	int[] themeAttrs;
	int changingConfigurations;

	/**
	 * Constructor used to create a deep-copy of the VectorGroup and all its children.
	 *
	 * @param copy                  group copied
	 * @param targetMap             destination map to insert the new objects. Used to easily access the object from a name
	 */
	public VectorGroup(VectorGroup copy, ArrayMap<String, Object> targetMap) {
		rotation = copy.rotation;
		pivotX = copy.pivotX;
		pivotY = copy.pivotY;
		scaleX = copy.scaleX;
		scaleY = copy.scaleY;
		translateX = copy.translateX;
		translateY = copy.translateY;
		// The themeAttrs array is shared with the source group.
		themeAttrs = copy.themeAttrs;
		groupName = copy.groupName;
		changingConfigurations = copy.changingConfigurations;

		if(groupName != null) {
			// A named group is registered before its children are copied.
			targetMap.put(groupName, this);
		}

		stackedMatrix = new Matrix();
		// Copies values into a new Matrix so the two trees never share one.
		stackedMatrix.set(copy.stackedMatrix);

		final ArrayList<Object> children = copy.children;
		for(int i = 0; i < children.size(); i++) {
			Object copyChild = children.get(i);
			if(copyChild instanceof VectorGroup) {
				VectorGroup childGroup = (VectorGroup) copyChild;
				// Recurses once per nesting level, registering named descendants in the same
				// targetMap.
				this.children.add(new VectorGroup(childGroup, targetMap));
			}else{
				VectorPath newPath;
				if(copyChild instanceof VectorFullPath) {
					newPath = new VectorFullPath((VectorFullPath) copyChild);
				}else if(copyChild instanceof VectorClipPath) {
					newPath = new VectorClipPath((VectorClipPath) copyChild);
				}else{
					throw new IllegalStateException("Unknown object in the tree!");
				}
				this.children.add(newPath);

				// Register the copied path by its name.
				if(newPath.name != null) {
					targetMap.put(newPath.name, newPath);
				}
			}
		}
	}

	public VectorGroup() {
		super();
		stackedMatrix = new Matrix();
	}
}
