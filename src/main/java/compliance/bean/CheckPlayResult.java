/*
 * Holds the result of a check on whether play may continue: remaining play time, a title and a
 * description. It also converts that result to and from kotlinx.serialization formats.
 * Serializer.deserialize reads elements into locals and records which ones arrived in a bit mask.
 * It passes that mask to the marker constructor, which fills absent fields with the same defaults
 * the field initializers use. Serializer.serialize runs the static write method between
 * beginStructure and endStructure, and write leaves out any field still at its default unless the
 * format asks for defaults.
 */
package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * 是否能继续玩的检查结果
 * [description] 描述信息
 * [remainTime] 剩余可玩时长
 */
@Serializable
public final class CheckPlayResult {
	
	/**
	 * These defaults (0, "" and "") must match the ones in the seen-mask constructor, the mask
	 * constructor and write, because write treats exactly these values as defaults when it decides
	 * whether to skip a field.
	 */
	private int remainTime=0;
	private String title="";
	private String description="";
	
	/**
	* Instantiates a new Check play result from decoded values.
	*
	* @param seen bit mask of the fields that were present
	* @param remainTime the remain time
	* @param title the title
	* @param description the description
	*/
	public CheckPlayResult(
	int seen,
	int remainTime,
	String title,
	String description,
	SerializationConstructorMarker serializationConstructorMarker
	) {
		// The required-field mask is 0, so no element is required and this branch never throws;
		// every field may be missing from the input.
		if ((seen & 0) != 0) {
			PluginExceptionsKt.throwMissingFieldException(seen, 0, CheckPlayResult.Serializer.INSTANCE.getDescriptor());
		}
		// Bit 1 is remain_time, bit 2 is title and bit 4 is description, matching element indexes
		// 0, 1 and 2 in the descriptor. For example, seen = 6 (title and description present)
		// leaves remainTime at 0.
		if ((seen & 1) == 0) {
			this.remainTime =0;
		} else {
			this.remainTime =remainTime;
		}
		if ((seen & 2) == 0) {
			this.title ="";
		} else {
			this.title =title;
		}
		if ((seen & 4) == 0) {
			this.description ="";
		} else {
			this.description =description;
		}
	}
	
	public CheckPlayResult(int remainTime, String title, String description) {
		super();
		this.remainTime =remainTime;
		this.title =title;
		this.description =description;
	}

	public CheckPlayResult() {
		// Mask 7 sets all three bits, so every argument is replaced by its default and the nulls
		// passed here never reach the fields.
		this(0, null, null, 7, null);
	}
	public CheckPlayResult(int remainTime,String title,String description,int mask,DefaultConstructorMarker marker) {
	     // Each set bit in mask replaces the matching argument with its default: 1 for
	     // remain_time, 2 for title and 4 for description.
	     this((mask &(1))!=0? 0 :remainTime,(mask &(2))!=0? "" :title,(mask &(4))!=0? "" :description);
     }
	
	
	public static final void write(
	CheckPlayResult self,
	CompositeEncoder output,
	SerialDescriptor serialDesc
	) {
        // A value equal to its default is skipped unless shouldEncodeElementDefault says
        // otherwise. For example, remainTime 0 with an empty title and description writes no
        // elements, and decoding that gives seen = 0 and the same defaults back.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.remainTime!=(0)) {
            output.encodeIntElement(serialDesc, 0, self.remainTime);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.title,"") ) {
						output.encodeStringElement(serialDesc, 1, self.title);
				}
				if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.description,"") ) {
						output.encodeStringElement(serialDesc, 2, self.description);
				}
	}

	
	//--getter
	public final String getDescription() {
		return this.description;
	}
	public final int getRemainTime() {
		return this.remainTime;
	}
	public final String getTitle() {
		return this.title;
	}
	
	//--setter
	public final void setDescription(String description) {
		this.description=description;
	}
	public final void setRemainTime(int remainTime) {
		this.remainTime=remainTime;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this==(other)) {
			return true;
		}
		if (!(other instanceof CheckPlayResult)) {
			return false;
		}
		CheckPlayResult that=(CheckPlayResult)other;
		if (this.remainTime!=(that.remainTime)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.title,that.title) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.description,that.description) ) {
			return false;
		}
		return true;
	}
	
	
	public final void setTitle(String title) {
		this.title=title;
	}
	
	@Override
	public int hashCode() {
		int remain=this.remainTime;
		// Folds the fields in declaration order with multiplier 31. For example, remainTime 5 with
		// an empty title and description gives (5*31 + 0)*31 + 0 = 4805, since the hash of "" is
		// 0.
		return (remain*(31)+this.title.hashCode())*(31)+this.description.hashCode();
	}
	
	@Override
	public String toString() {
		return "CheckPlayResult(remainTime=" + this.remainTime + ", title=" + this.title + ", description=" + this.description + ")";
	}
	
	
	
	
	public static final class Serializer implements GeneratedSerializer<CheckPlayResult> {
		/**Constructor.
		**/
		private Serializer() {
		}
		
		
		@Override
		public SerialDescriptor getDescriptor() {
			return Serializer.descriptor;
		}
		
		
		@Override
		public CheckPlayResult deserialize(Decoder decoder) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeDecoder input=decoder.beginStructure(serialDesc);
			String title=null;
			String description=null;
			int remainTime=0;
			int seen=0;
			// In sequential mode the decoder supplies every element in declaration order, so they
			// are read directly and seen is set to 7 to mark all three present.
			if (input.decodeSequentially()) {
				// all elements come in declaration order
				remainTime=input.decodeIntElement(serialDesc, 0);
				title=input.decodeStringElement(serialDesc, 1);
				description=input.decodeStringElement(serialDesc, 2);
				seen=7;
			} else {
				boolean done=true;
				// Otherwise indexes may arrive in any order and any of them may be missing. An
				// index of -1 ends the structure, an index above 2 throws UnknownFieldException,
				// and a repeated index overwrites the earlier value.
				while (done) {
					int index=input.decodeElementIndex(serialDesc);
					switch (index) {
						case -1: {
							done=false;
							break;
						}
						case 0: {
							remainTime=input.decodeIntElement(serialDesc, 0);
							seen|=1;
							break;
						}
						case 1: {
							title=input.decodeStringElement(serialDesc, 1);
							seen|=2;
							break;
						}
						case 2: {
							description=input.decodeStringElement(serialDesc, 2);
							seen|=4;
							break;
						}
						default: {
							throw new UnknownFieldException(index);
						}
					}
				}
			}
			// The structure opened by beginStructure is closed before the object is built, so the
			// decoder has finished with it.
			input.endStructure(serialDesc);
			return new CheckPlayResult(seen, remainTime, title, description, null);
		}
		
		
		@Override
		public void serialize(Encoder encoder, CheckPlayResult value) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeEncoder out=encoder.beginStructure(serialDesc);
			CheckPlayResult.write(value, out, serialDesc);
			out.endStructure(serialDesc);
		}
		
		@Override
		public KSerializer<?>[] childSerializers() {
			return new KSerializer<?>[]{IntSerializer.INSTANCE,StringSerializer.INSTANCE,StringSerializer.INSTANCE};
		}
		
		@Override
		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}
		
		public static final Serializer INSTANCE=new Serializer();
		public static final SerialDescriptor descriptor;
		static{
			// Declares three elements with serial names remain_time, title and description; the
			// true flag marks each one optional, so input that lacks them is accepted.
			PluginGeneratedSerialDescriptor serialDesc=new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.CheckPlayResult", INSTANCE, 3);
			serialDesc.addElement("remain_time", true);
			serialDesc.addElement("title", true);
			serialDesc.addElement("description", true);
			descriptor=serialDesc;
		}
		
	}
	
	public static final class Companion {
		private Companion() {
			
		}
		
		public Companion(DefaultConstructorMarker defaultArgs) {
			this();
		}
		
		
		/**
		 * Returns the shared Serializer, so callers need not reach into the nested class.
		 */
		public final KSerializer<CheckPlayResult> serializer() {
			return Serializer.INSTANCE;
		}
		
	}
	
	public static final Companion Companion=new Companion(null);
}
