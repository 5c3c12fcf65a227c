package org.torravel.greed.greedapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphLayoutCache;
import org.torravel.greed.greedapp.view.FigPpc;
import org.torravel.greed.greedapp.view.FigToAdd;
import org.torravel.greed.greedapp.view.FigValue;
import org.torravel.greed.greedapp.view.GreedPort;
import org.torravel.greed.model.Rule;
import org.torravel.protean.PrGlobals;

/**
 * @{this class holds validation logic (one or more of it) required while linking two 
 *     elements in GREED i.e Inference, Operator(AND/OR/NOT), Mathematical Operators and Comparitive Operator, Constants/Numbers
 *     Each check returns an empty String if the link is allowed, otherwise the error message.
 */

public class ValidateRule {
	
	/**
	 * The repository is fetched once when the class is initialised and is shared by every
	 * instance.
	 */
	static final RulesRepository repository=PrGlobals.getRulesRepository();

	
	/**
	 * @param 
	 *        1.'source' (DefaultPort) -> 'from' cell in link creation/edit
	 *	 
	 *@{This method is used to find out whether a link may start from this port - it cannot start from an inference value,
	 *   an inference PPC or from an operator's from port
	 */
	public  String  isFromPortValid(DefaultPort source){
		String fromPortValidationStatus="";
		 // Only inference-side values, inference-side PPCs and an operator's left port are
		 // refused; any other parent passes.
		 if (source.getParent() instanceof org.torravel.greed.greedapp.view.FigValue){
			 FigValue figValue=(FigValue)source.getParent();
			   if(figValue.isRhs()){
				   fromPortValidationStatus="From port is invalid, User cannot link from an inference to an operator";
			   }
		 }else if(source.getParent() instanceof FigPpc){
			 FigPpc figValue=(FigPpc)source.getParent();
			   if(figValue.isRhs()){
				   fromPortValidationStatus="From port is invalid, User cannot link from an inference to an operator";
			   }
		 }else if(source.getParent() instanceof FigToAdd){
			 FigToAdd figOp=(FigToAdd)source.getParent();
			 // Other checks read the sources of an operator's inputs from its left port, so a link
			 // may not start there.
			 if(figOp.getLeftPrt().equals(source))
	                 fromPortValidationStatus="From port is invalid, User cannot link from an operator's from port";
		 }
		return fromPortValidationStatus;
	}
	
	
	/*******************************************************************************************************************
	*Below method is used to find out whether a rule already exists for the inference value the link starts from.
	* @param source           (DefaultPort)
	* @param valueType        (String) entity id used to look up the existing rules
	* @param matchingRule     (Rule) rule being edited; its own inference is not reported
	* @return                 String 
	**********************************************************************************************************************/	
		public String isInferneceAvailable(DefaultPort source,String valueType,int toOpType,String fromOpType,int inferenceToInferenceCount,Rule matchingRule){
			String isInferenceAvailableStatus="";
			FigValue ilFigValue;
			// Only inference-side values can be refused; other values and every PPC pass.
			if (source.getParent() instanceof org.torravel.greed.greedapp.view.FigValue){
				ilFigValue=(FigValue)source.getParent();
				
			   if(ilFigValue.isRhs()){
				   // Values of a Boolean PPC skip the single-rule lookup and use the containment
				   // walk in isInferenceTypeBooleanAvailable instead.
				   if(!ilFigValue.getOwnerPPC().getValueType().equalsIgnoreCase("Boolean")){
					String listInferenceValueAvailable = repository.findByEntityId(ilFigValue.getMyValue().getId());
					// No rule is recorded for this value, so the link is allowed.
					if(listInferenceValueAvailable == null){
						isInferenceAvailableStatus="";
					}else{
						// The entity id given is valueType, and the repository string found for
						// this value is the id looked up among the containees.
						if(isInferenceValueAvailable(valueType,listInferenceValueAvailable))
						   isInferenceAvailableStatus="Rule already Exists. Cannot Create rule for this inference.";
					  // This must run after the check above. When the rule being edited is
					  // contained by this same value, the error is cleared, so an existing rule
					  // does not block its own edit.
					  if(matchingRule !=null){
					      String containerId = repository.findByContaineeIdAndContainerId(matchingRule.getId());
						  if(containerId != null && !containerId.isEmpty()){
							   if(containerId.equalsIgnoreCase(ilFigValue.getMyValue().getId()))
								   isInferenceAvailableStatus="";
						  }
					  }
				    }	
				   }else{
					   // A false result means the value id was found among the boolean entities,
					   // so a rule already exists.
					   if(!isInferenceTypeBooleanAvailable(valueType,ilFigValue.getMyValue().getId()))
						   isInferenceAvailableStatus="Rule Already Exist. Cannot Create rule for this inference.";
					   if(matchingRule !=null){
						   String containerId = repository.findByContaineeIdAndContainerId(matchingRule.getId());
						   if(containerId != null && !containerId.isEmpty()){
							   if(containerId.equalsIgnoreCase(ilFigValue.getMyValue().getId()))
								   isInferenceAvailableStatus="";
						   }						   
					   }
				       
				   }
		 }
			} else if(source.getParent() instanceof FigPpc){
				// A PPC source always passes this check.
				isInferenceAvailableStatus="";
			}
			return isInferenceAvailableStatus;
		}
	
 /*==================================================================================================================================================||
 *   THE ARGUMENTS/SOURCE/TARGET OF A AND OPERATOR CANNOT BE SAME INFERENCE||                                           														  ||
*=================================================================================================================================================||*/
	/*******************************************************************************************************************
	 *Below method is used to find out whether the first link already connected to an AND operator comes from a value
	 *of the same PPC as the target value.
	 *@param : target         (DefaultPort)                                
	 *         port           (DefaultPort)
	 *         cache          (GraphLayoutCache)
	 *
	 ***********************************************************************************************************************/
	
	public String isAndOperatorAvailable(DefaultPort target,DefaultPort port,GraphLayoutCache cache){
		String isAndOperatorAvailableStatus="";
		String ownerPPCId="";
		Iterator edges =cache.getModel().edges(port);
		if(target.getParent() instanceof FigValue){
			ownerPPCId=((FigValue)target.getParent()).getOwnerPPC().getId();
		}
		// Only the first edge returned for the port is compared; any later edges are not
		// inspected.
		if(edges.hasNext()){
			Object element = edges.next();
			   DefaultEdge edge = (DefaultEdge)element;
			   if(edge.getSource() instanceof GreedPort){
				   if(((FigValue)((GreedPort)edge.getSource()).getParent()).
								getOwnerPPC().getId().equalsIgnoreCase(ownerPPCId) && port.getParent() instanceof FigToAdd){
					   int opType=((FigToAdd)port.getParent()).getType();
					   // Only operator types 2 and 21 refuse a second value from the same PPC.
					   if(opType == 2 ||opType == 21 ){
						   isAndOperatorAvailableStatus="Cannot link from a PPC whose value is already linked to this Operator";   
					   }
				   }
			   }
		}
		return isAndOperatorAvailableStatus;
	 }
	
	/**[This method is used to check if one of the connection is a number and date, then there cannot be a link from a number to a date
	 *  similarly a number cannot be connected to a numeric operator if there is already a link from date to another numeric operator
	 *  similarly a number cannot be connected many numeric operator to a comparitive operator]
	 *@param fromPort     (DefaultPort)                                
	 *      toPort        (DefaultPort)
	 *      cache         (GraphLayoutCache)
	 **/
	public String isNumericOperatorOrOperand(DefaultPort fromPort,DefaultPort toPort,GraphLayoutCache cache){
		String isNumericOperatorOrOperandStatus="";
		if(fromPort.getParent() instanceof FigValue){
			FigValue fromValue = (FigValue)fromPort.getParent();
			String valType = fromValue.getOwnerPPC().getValueType();
			boolean isFromNumeric=false;
			// This numeric set is Integer, Decimal, int and float, compared ignoring case. The
			// same four names are repeated in the other checks and must stay in step.
			if(valType.equalsIgnoreCase("Integer") || valType.equalsIgnoreCase("Decimal") || valType.equalsIgnoreCase("int") || valType.equalsIgnoreCase("float"))
				isFromNumeric=true;
			if(isFromNumeric==false){
				  if(valType.equalsIgnoreCase("Date")){
					  if(toPort.getParent() instanceof FigToAdd){
					      int opType = getOperatorType(toPort);
					      if(opType != -2){
						     // A Date value may feed math types 11 and 12 but no other math
						     // operator. Comparison operators are not refused here.
						     if (isMathOperator(opType) && opType !=11 && opType !=12)
							  isNumericOperatorOrOperandStatus="Cannot link  a non numeric value to a numeric operator>>>>.";
					      }
					  }
				   }else{
					   if(toPort.getParent() instanceof FigToAdd){
						   int opType = getOperatorType(toPort);
						      if(opType != -2){
								 // Any other non-numeric type is refused by every math operator.
								 if (isMathOperator(opType))
									 isNumericOperatorOrOperandStatus="Cannot link  a non numeric value to a numeric operator^^^^^^^.";
						   }
					   }
				   }
			 }else{
				 if(toPort.getParent() instanceof FigToAdd){
				      FigToAdd destinationOp = (FigToAdd)toPort.getParent();
				      int opType = getOperatorType(toPort);
				      if(opType != -2){
					     // A numeric value is accepted by math and comparison operators and
					     // refused by any other operator type.
					     if (isMathOperator(opType) || isBooleanOperator(opType)){
						  isNumericOperatorOrOperandStatus="";
						
						//If a Number is directly connected to the numeric/comparitive operator check whether it is connected to date 
						Iterator edges = destinationOp.getLeftPrt().edges();
						while(edges.hasNext()){
							DefaultPort sourceNode=(DefaultPort)(((DefaultEdge)edges.next()).getSource());
							Object portParent = (Object)cache.getModel().getParent(sourceNode);
							if(portParent instanceof FigToAdd){
							   FigToAdd opPort =(FigToAdd)portParent;
							   if(opPort.getType() == -1)
								 isNumericOperatorOrOperandStatus="Link cannot be created to this operator as Date value is already connected to it.";
							}else if(portParent instanceof FigValue){
								  FigValue figValObj=(FigValue)portParent;
								  if(figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("Date")){
									  isNumericOperatorOrOperandStatus="Link cannot be created.Number and Date cannot be directly connected to a numeric/comparitive operator";
								  }								
							}
						}
					  }else{
					     isNumericOperatorOrOperandStatus="Cannot link a numeric value and non numeric operator.";
				    }
				  }
				}else if(toPort.getParent() instanceof FigValue){
					FigValue figVal=(FigValue)toPort.getParent();
					if(!figVal.isRhs()){
					   if(!figVal.getOwnerPPC().getValueType().equalsIgnoreCase("Integer") && 
							  !figVal.getOwnerPPC().getValueType().equalsIgnoreCase("decimal") && 
							    !figVal.getOwnerPPC().getValueType().equalsIgnoreCase("int") && 
								  !figVal.getOwnerPPC().getValueType().equalsIgnoreCase("float")){
						 isNumericOperatorOrOperandStatus="Cannot link to a non numeric value.";
					   }
				    }
				    // An inference-side target must have one of the four numeric types.
				    if(figVal.isRhs()){
					   if(!figVal.getOwnerPPC().getValueType().equalsIgnoreCase("Integer") && 
						    !figVal.getOwnerPPC().getValueType().equalsIgnoreCase("decimal") && 
							  !figVal.getOwnerPPC().getValueType().equalsIgnoreCase("int") && 
							    !figVal.getOwnerPPC().getValueType().equalsIgnoreCase("float")){
						 isNumericOperatorOrOperandStatus="Cannot link to a non numeric value.";
					   }
				    }
			     }
		   }
		}else if (fromPort.getParent() instanceof FigToAdd){
			int opType = getOperatorType(fromPort);
			if(opType != -2){
				if(isMathOperator(opType)){
					if(toPort.getParent() instanceof FigValue){
						FigValue fromValue = (FigValue)toPort.getParent();
						String valType = fromValue.getOwnerPPC().getValueType();
						boolean isFromNumeric=false;
						if(valType.equalsIgnoreCase("Integer") || valType.equalsIgnoreCase("Decimal") || valType.equalsIgnoreCase("int") || valType.equalsIgnoreCase("float"))
						   isFromNumeric=true;
						// Only non-inference values must be numeric; an inference-side value
						// passes this check.
						if(!fromValue.isRhs() && !isFromNumeric)
							isNumericOperatorOrOperandStatus="Cannot link a numeric operator to a non numeric value.";
					}else if(toPort.getParent() instanceof FigToAdd){
						 int destOpType = getOperatorType(toPort);
					// The target is an operator here, so its type is never -2.
					if(!isMathOperator(destOpType) && !isBooleanOperator(destOpType)){
						isNumericOperatorOrOperandStatus="Cannot link a numeric operator to a non numeric operator*******.";
					}
				 }
			   }
			}
		}
     return isNumericOperatorOrOperandStatus;
	}
	
	/**[This method is used to check links between a STRING/BOOLEAN value or an AND/OR/XOR operator and the 
	 *   EQ/NEQ operators, and from the EQ/NEQ operators to numeric/comparitive operators]
	 *@param fromPort     (DefaultPort)                                
	 *      toPort        (DefaultPort)
	 **/
	public String  isOperatorTypeEQorNEQ(DefaultPort fromPort,DefaultPort toPort){
		String isOperatorTypeEQorNEQStatus="";
		if(fromPort.getParent() instanceof FigValue){
			 FigValue fromValue = (FigValue)fromPort.getParent();
			 String type = fromValue.getOwnerPPC().getValueType();
			 // Boolean values are refused the same way as String values, although the message
			 // names only String.
			 if((type.equalsIgnoreCase("String")) || (type.equalsIgnoreCase("Boolean")))
				 if(toPort.getParent() instanceof FigToAdd){
				   int opType = getOperatorType(toPort);
				   if(opType != -2){
				      if(opType == 3 ||opType == 17)
					     isOperatorTypeEQorNEQStatus="Cannot create link between a String value and EQUAL or NOT EQUAL TO Operators";
				   }
			    }
	      }else if(fromPort.getParent() instanceof FigToAdd){
	 		   int opType = getOperatorType(fromPort);
	 		   if(opType != -2){
	 		      if(opType == 3 || opType ==17){
	 		    	  if(toPort.getParent() instanceof FigToAdd){
	 				    int destOpType = getOperatorType(toPort);
	 				    if(destOpType != -2){
	 				       // From types 3 and 17, links to types 2, 1 and 8 are always allowed.
	 				       // Other math or comparison operators are refused, and any remaining
	 				       // type passes.
	 				       if( destOpType != 2 && destOpType != 1 && destOpType != 8){
	 				     	  if(isMathOperator(destOpType) || isBooleanOperator(destOpType)){
	 							isOperatorTypeEQorNEQStatus="Cannot create link from EQUAL TO/NOT EQUAL TO operator to a numeric operator"; 
	 				        }else{
	 				           isOperatorTypeEQorNEQStatus="";
	 				        }
	 				     }
	 				  }
	 				}
	 			   }else if(opType == 2 || opType ==1 || opType ==8 ){
	 				  if(toPort.getParent() instanceof FigToAdd){
	 					  int destOpType = getOperatorType(toPort);
	 				      if(destOpType != -2){
	 				         if( destOpType == 3 || destOpType == 17){
	 				        	isOperatorTypeEQorNEQStatus="Cannot create link from AND/OR/XOR to EQUAL TO/NOT EQUAL TO operators.";
	 				    	 }
	 				     }
	 			      }
	 				}
	 			}
	     }
     return isOperatorTypeEQorNEQStatus;
	}
	
	/**[This method is used to check if the source value is a 'Date' !!! and tagret is an operator then it should not be connected
     * to any comparitive/numeric operator even though its two args !!]
	*@param fromPort     (DefaultPort)                                
	*      toPort        (DefaultPort)
	*      cache         (GraphLayoutCache)
	**/
	public String isValueTypeDate(DefaultPort fromPort, DefaultPort toPort, GraphLayoutCache cache){
		String isValueTypeDateStatus="";
		if(fromPort.getParent() instanceof org.torravel.greed.greedapp.view.FigValue){
			FigValue fromValue = (FigValue)fromPort.getParent();
			String type = fromValue.getOwnerPPC().getValueType();
			boolean isFromDate=false;
			if(type.equalsIgnoreCase("Date"))
			   isFromDate = true;
			if(isFromDate){
			   if(toPort.getParent() instanceof FigToAdd){
				  int opType = getOperatorType(toPort);
				  if(opType != -2){
				     // A Date value may always feed a type -1 operator.
				     if(opType ==-1)
				       isValueTypeDateStatus="";
				     else if( opType ==11 || opType ==12 || opType ==-1 || isBooleanOperator(opType)){
						// Types 11, 12 and comparison operators accept a Date value unless a type
						// 0 operator or a numeric value already feeds their left port.
						if(opType ==11 || opType ==12 || opType ==-1 || isBooleanOperator(opType)){
						   FigToAdd destinationOp = (FigToAdd)toPort.getParent();
						   Iterator edges = destinationOp.getLeftPrt().edges();
						   while(edges.hasNext()){
							      DefaultPort sourceNode=(DefaultPort)(((DefaultEdge)edges.next()).getSource());
							      Object portParent = (Object)cache.getModel().getParent(sourceNode);
							      if(portParent instanceof FigToAdd){
							    	  FigToAdd opPort =(FigToAdd)portParent;
								      if(opPort.getType() == 0)
									     isValueTypeDateStatus="Link cannot be created to this operator as Number value is already connected to it.";
							      }else if(portParent instanceof FigValue){
							    	    FigValue figValObj=(FigValue)portParent;
										  if(figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("Integer") || 
												  figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("int") || 
												    figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("decimal") || 
													  figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("float")){
							    		  isValueTypeDateStatus="Link cannot be created to this operator as it is already connected to a Number value.";   
							    	  }								
							      }
						   }
						}
					 } else{
					      // Every other operator type refuses a Date value.
					      isValueTypeDateStatus="Cannot create link from a date value to this operator. Date operator can be linked to a Plus/Minus/date and comparitive operators only."; 
				      }
				  }
			 }else if(toPort.getParent() instanceof FigValue){
			    FigValue toValue = (FigValue)toPort.getParent();
			    if(toValue.getOwnerPPC().getValueType().equalsIgnoreCase("Integer") || 
				     toValue.getOwnerPPC().getValueType().equalsIgnoreCase("int") || 
			          toValue.getOwnerPPC().getValueType().equalsIgnoreCase("decimal") || 
				        toValue.getOwnerPPC().getValueType().equalsIgnoreCase("float")){
				    isValueTypeDateStatus="Cannot create a link from a Date Value to a Number value.";
			     }
		      }
		   }
		}else if(fromPort.getParent() instanceof FigToAdd){
			int opType = getOperatorType(fromPort);
			if(opType != -2){
				// A type -1 operator may not feed any value or a type 0 operator. A comparison
				// target is refused only when a numeric value already feeds it.
				if(opType == -1){
					if(toPort.getParent() instanceof org.torravel.greed.greedapp.view.FigValue)
						isValueTypeDateStatus="From 'Date' link cannot be created to a inference Value.";
					else if(toPort.getParent() instanceof FigToAdd){
						int destOpType = getOperatorType(toPort);
						if(destOpType == 0){
							isValueTypeDateStatus="From Date link cannot be created to a Number.";
						}else if(isBooleanOperator(destOpType)){
							FigToAdd destinationOp = (FigToAdd)toPort.getParent();
							Iterator edges = destinationOp.getLeftPrt().edges();
							while(edges.hasNext()){
								DefaultPort sourceNode=(DefaultPort)(((DefaultEdge)edges.next()).getSource());
								Object portParent = (Object)cache.getModel().getParent(sourceNode);
								if(portParent instanceof FigValue){
							    	  FigValue figValObj=(FigValue)portParent;
										  if(figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("Integer") || 
												  figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("int") || 
												    figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("decimal") || 
													  figValObj.getOwnerPPC().getValueType().equalsIgnoreCase("float")){
							    		  isValueTypeDateStatus="Link cannot be created to this operator as it is already connected to a Number value.";   
							    	  }								
							      }
							}
						}
					}
				}
			}
		}
		return isValueTypeDateStatus;
	}
	
	/**[This method is used to check if theres a link from string value type then there cannot be a link..
     * to Date operator,Number operator or any of its link].]
	  *@param fromPort     (DefaultPort)                                
	  *      toPort        (DefaultPort)
	**/
	public String isValueTypeString(DefaultPort fromPort, DefaultPort toPort){

		String isValueTypeStringStatus="";
		if(fromPort.getParent() instanceof FigValue){
			FigValue fromValue = (FigValue)fromPort.getParent();
			String type = fromValue.getOwnerPPC().getValueType();
			boolean isFromString=false;
			if(type.equalsIgnoreCase("String"))
			   isFromString = true;
			if(isFromString){
			   if(toPort.getParent() instanceof FigToAdd){
				  int opType = getOperatorType(toPort);
				  // Types -1 and 0 are refused outright. Type 22 is in both the comparison and the
				  // n-ary set, so it is refused here as a comparison operator, while types 2, 1, 8
				  // and 21 pass.
				  if(opType != -1 && opType != 0){
				     if(isBooleanOperator(opType))
				       isValueTypeStringStatus="Cannot create link between a value String and a comparitive operator.";
				     else if( isMathOperator(opType) )
				       isValueTypeStringStatus="Cannot create link between a value string and a numeric operator.";
				  }else{
					  isValueTypeStringStatus="Cannot create link between a value String and Date/Number.";
				  }
			   }
		   }
		}
		return isValueTypeStringStatus;
	}
	
	/**[This method is used to check if theres a link from Boolean value type then there cannot be a link..
	  * to Integer/Date operator or any of its link].]
	 *@param fromPort     (DefaultPort)                                
	 *      toPort        (DefaultPort)
	**/
	
	public String isValueTypeBoolean(DefaultPort fromPort, DefaultPort toPort){
		String isValueTypeBooleanStatus="";
		 if(fromPort.getParent() instanceof FigValue){
			FigValue fromValue = (FigValue)fromPort.getParent();
			String type = fromValue.getOwnerPPC().getValueType();
			boolean isFromBoolean=false;
			if(type.equalsIgnoreCase("boolean"))
			   isFromBoolean = true;
			if(isFromBoolean){
			   if(toPort.getParent() instanceof FigToAdd){
				  int opType = getOperatorType(toPort);
				  // As with String values, types -1 and 0 are refused outright, and so is every
				  // math or comparison operator.
				  if(opType != -1 && opType != 0){
					 if( isMathOperator(opType) || isBooleanOperator(opType) )
				         isValueTypeBooleanStatus="Cannot create link between a boolean value and numeric/comparitive operators.";
				  }else
					  isValueTypeBooleanStatus="Cannot create link between a boolean and Date/Number.";
			   }else if(toPort.getParent() instanceof FigValue){
				   FigValue toValue = (FigValue)toPort.getParent();
				   // A Boolean value may not reach a numeric or Date value; values of other types
				   // pass.
				   if(toValue.getOwnerPPC().getValueType().equalsIgnoreCase("Integer") || toValue.getOwnerPPC().getValueType().equalsIgnoreCase("int") || 
					   toValue.getOwnerPPC().getValueType().equalsIgnoreCase("float") || toValue.getOwnerPPC().getValueType().equalsIgnoreCase("decimal") ||
					    toValue.getOwnerPPC().getValueType().equalsIgnoreCase("Date")){
				      isValueTypeBooleanStatus="Cannot create link between a boolean and numeric/date inference values.";
				   }
			    }
		    }
		 }
		 return isValueTypeBooleanStatus;
	}
	
	/**[This method is used to check whether we can connect another link to this operator if its cardinality is 
	*	more than '1' eg:- OPR1-->OPR2,OPR3,OPR4 then cannot create inference link to it].]
	 *@param fromPort     (DefaultPort)                                
	 *      toPort        (DefaultPort)
	 *      cache         (GraphLayoutCache)
	 *      figToRuleCardinalityMap (HashMap) operator type -> maximum number of links, 0 for no limit
	 
	 **/   
    public String  isOperatorCardinalityAvailable(DefaultPort fromPort,DefaultPort toPort,GraphLayoutCache cache,HashMap figToRuleCardinalityMap){
		String isOperatorCardinalityAvailableStatus="";
		// The target is checked first, so when both ends are operators only the target's edges are
		// counted against the target's limit.
		if(toPort.getParent() instanceof FigToAdd){
		   //From PPC to Operator
		   Iterator newEdges = cache.getModel().edges(toPort);
		   // Every edge the model returns for this port is counted, whichever way it points.
		   int edgeCount=0;
		   while(newEdges.hasNext()){
			     newEdges.next();
			     edgeCount=edgeCount+1;
		   }
		   int figToAddHmCount=getOperatorCardinality(((FigToAdd)toPort.getParent()).getType(),figToRuleCardinalityMap);
			// A limit of 0 means no limit. With a limit of 2, a port that already has 2 edges is
			// refused and one with 1 edge is allowed, so the new link becomes the limit-th edge at
			// most.
			if(figToAddHmCount!=0){
				 if(edgeCount >= figToAddHmCount){
					 isOperatorCardinalityAvailableStatus="Cannot create link as it exceeds the operator cardinality.";
				  }
			}
		}else if(fromPort.getParent() instanceof FigToAdd) {
				//From Operator
			Iterator newEdges = cache.getModel().edges(fromPort);
			int edgeCount=0;
		    while(newEdges.hasNext()){
			     newEdges.next();
			     edgeCount=edgeCount+1;
		    }
			int figToAddHmCount=getOperatorCardinality(((FigToAdd)fromPort.getParent()).getType(),figToRuleCardinalityMap);
			if(figToAddHmCount!=0){
				 if(edgeCount >= figToAddHmCount){
					 isOperatorCardinalityAvailableStatus="Cannot create link to this operator.";
				}
			}
	 }			
		return isOperatorCardinalityAvailableStatus;		
	}

	/**[This method is used to check if there is  a link from a binary operator then there cannot be a link to a MathOperator node]
	 * @param fromPort     (DefaultPort)                                
	 *        toPort        (DefaultPort)
	 */
	    
	public String isFromPortBinary(DefaultPort fromPort, DefaultPort toPort) {

    	String isFromPortBinaryStatus="";
		if (fromPort.getParent() instanceof FigToAdd) {
			// The n-ary set includes type 22, which is also a comparison type, so a comparison
			// operator of type 22 may not feed a math operator either.
			if(isNaryOperator(getOperatorType(fromPort))){
			   if (toPort.getParent() instanceof FigToAdd) {
				   if (isMathOperator(getOperatorType(toPort))) {
					   isFromPortBinaryStatus="Cannot create link from a binary opertor to a numeric operator";
				   }
			   }
			}
		}
		return isFromPortBinaryStatus;
	}
	
	/**
	* Numeric operator types
	**/
	private boolean isMathOperator(int operatorType){
		if (operatorType == 11 || operatorType == 12 || operatorType == 13 || operatorType == 14 || operatorType == 16) {
			return true;			
		}
		return false;
	}
	
    /**
	* Comparitive operator types
	**/
		   
	private boolean isBooleanOperator(int operatorType){
		if (operatorType == 4 || operatorType == 5 || operatorType == 6 || operatorType == 7 || operatorType == 22 || operatorType == 17 || operatorType == 3  ) {
			return true;			
		}
		return false;
	}
	
	private boolean isNaryOperator(int operatorType){
		if (operatorType == 2 || operatorType == 1 || operatorType == 21 || operatorType == 22 || operatorType == 8 ) {
			return true;			
		}
		return false;
	}
	
	// -2 if the port does not belong to an operator
	private int getOperatorType(DefaultPort port) {
		int opType = -2;
		if (port.getParent() instanceof FigToAdd) {
			opType = ((FigToAdd)port.getParent()).getType();
               }
		return opType;
       }
	
	/********************************************************************************************************************************************
	* Returns true if the entity has no pending inferences
	****************************************************************************************************************************************/ 
    private boolean getInferenceCount(String entityId){
		boolean status=false;

	        // A zero or negative pending count both mean that none is pending.
	        if(repository.getInferencePendingCount(entityId) <= 0){
			status=true;
		        }
		return status;
	}

	private int getOperatorCardinality(int type,HashMap figToRuleCardinalityMap){
		int hMCount=0;
			  // The int type is autoboxed to an Integer key, so the map must be keyed by Integer
			  // and hold a value for every operator type reaching this method; a missing key gives
			  // null, and unboxing it throws NullPointerException.
			  Integer integerObj =  (Integer)figToRuleCardinalityMap.get(type);
			  hMCount=integerObj.intValue();
		return hMCount;
	}	
	
	// Returns false if ilEntityId is among the boolean entities reached through the containees and containers of entityId

    private boolean isInferenceTypeBooleanAvailable(String entityId, String ilEntityId){
		boolean result=true;
		int containeeIndex=1;
		int containerIndex=1;
		List containeeIdList=new ArrayList();
		List containerIdList=new ArrayList();
		
		String containeeIds = "";
		String containerIds = "";

		List containeeList=repository.findByContainerIdAndContaineeId(entityId);
		int containeeListSize=containeeList.size();
		ListIterator containeeIterator=containeeList.listIterator();
		while(containeeIterator.hasNext()){
			      
			      if(containeeIndex!=containeeListSize){
			    	  containeeIds = containeeIds + "'"+containeeIterator.next()+"'" + ",";
			      }
			      else{
			    	  containeeIds = containeeIds + "'"+containeeIterator.next()+"'";
			      }
			      containeeIndex++;
		}
		
		// With no containees, no container lookup is made, containerIds stays empty and the method
		// returns true.
		if(!containeeIds.isEmpty()){
			List containerList=repository.findByContainerId(containeeIds);
			int containerListSize=containerList.size();
			ListIterator containerIterator=containerList.listIterator();
			
			while(containerIterator.hasNext()){
				 
			      if(containerIndex!=containerListSize){
			    	  containerIds = containerIds + "'"+containerIterator.next()+"'" + ",";
			      }
			      else{
			    	  containerIds = containerIds + "'"+containerIterator.next()+"'";
			      }
			      containerIndex++;
			}
		}
		

		if(!containerIds.isEmpty()){
			List listEntityId=repository.findByIdAndEntityIdBoolean(containerIds);
			ListIterator listEntityIterator=listEntityId.listIterator();
			while(listEntityIterator.hasNext()){
				  // The match ignores case, and the loop keeps going after a match; the result
				  // stays false once set.
				  if(ilEntityId.equalsIgnoreCase((String)listEntityIterator.next()))
					  result=false;
            }
        }
		return result;
	}

	private boolean isInferenceValueAvailable(String entityId, String ilEntityId){
		boolean result=false;
		int containeeIndex=1;
		int containerIndex=1;
		List containeeIdList=new ArrayList();
		List containerIdList=new ArrayList();
		
		String containeeIds = "";
		String containerIds = "";

		List containeeList=repository.findByContainerIdAndContaineeId(entityId);
		int containeeListSize=containeeList.size();
		ListIterator containeeIterator=containeeList.listIterator();
		while(containeeIterator.hasNext()){
			      
			      if(containeeIndex!=containeeListSize){
			    	  containeeIds = containeeIds + "'"+containeeIterator.next()+"'" + ",";
			      }
			      else{
			    	  containeeIds = containeeIds + "'"+containeeIterator.next()+"'";
			      }
			      containeeIndex++;
		}
		
		if(!containeeIds.isEmpty()){
			List containerList=repository.findByContainerId(containeeIds);
			int containerListSize=containerList.size();
			ListIterator containerIterator=containerList.listIterator();
			
			while(containerIterator.hasNext()){
				 
			      if(containerIndex!=containerListSize){
			    	  containerIds = containerIds + "'"+containerIterator.next()+"'" + ",";
			      }
			      else{
			    	  containerIds = containerIds + "'"+containerIterator.next()+"'";
			      }
			      containerIndex++;
			}
		}

		// With no containers found, the repository is not asked and the result stays false.
		if(!containerIds.isEmpty()){
			result = repository.findByContaineeIds(containerIds,ilEntityId);
		}

		return result;
	}
	/**[This method is used to check links starting from a comparitive operator: it can only be connected to a
	 *    Boolean/String value, not to another comparitive operator or a Date/Number; and AND/OR/XOR operators
	 *    cannot be connected to comparitive operators]
	 * @param fromPort     (DefaultPort)                                
	 *        toPort        (DefaultPort)
	 */
	
	public String isComparitiveOperator(DefaultPort fromPort, DefaultPort toPort){
         String isComparitiveOperatorStatus="";
		if (fromPort.getParent() instanceof FigToAdd) {
		   int opType = getOperatorType(fromPort);
		   if(isBooleanOperator(opType)){
		       if (toPort.getParent() instanceof FigValue) {
			       FigValue toValue = (FigValue)toPort.getParent();
			       // A comparison operator may feed only boolean or String values, compared
			       // ignoring case.
			       if(!toValue.getOwnerPPC().getValueType().equalsIgnoreCase("boolean") && !toValue.getOwnerPPC().getValueType().equalsIgnoreCase("String"))
			          isComparitiveOperatorStatus="Cannot create a link from Comparitive Operator to a non-Boolean/non-String value.";
		       }else if(toPort.getParent() instanceof FigToAdd){
		    	   int destOpType = getOperatorType(toPort);
		    	   // Types -1 and 0 are refused, as is any other comparison operator.
		    	   if(destOpType != -1 && destOpType != 0){
		    		  if(isBooleanOperator(destOpType)){
		    			  isComparitiveOperatorStatus="Cannot create links between two comparitive operators. ";
		    		  }
		    	   }else{
		    		   isComparitiveOperatorStatus="Cannot create a link from a comparitive operator to a Date/Number.";
		    	   }
		       }
		   }else if(!isBooleanOperator(opType)){
			    // A value target gives type -2, which is not a comparison type, so only operator
			    // targets are refused here.
			    if(opType == 2 || opType ==1 || opType ==8){
			    	if(isBooleanOperator(getOperatorType(toPort))){
						isComparitiveOperatorStatus="Cannot create links from AND/OR/XOR operator to comparitive Operators.";	 
				    }
			    }
		   }
		}
		return isComparitiveOperatorStatus;
		
	}

	
	/**[This method is used to check that a Number is only connected to numeric or comparitive operators
	 *  which are not already linked to a non numeric value]
	 *@param fromPort     (DefaultPort)                                
	 *      toPort        (DefaultPort)
	 *      cache         (GraphLayoutCache)
	 **/
	public String isValueTypeNumber(DefaultPort fromPort, DefaultPort toPort, GraphLayoutCache cache) {
		String isValueTypeNumberStatus="";
		//Check if the target operator is already linked to a non numeric value

		if(fromPort.getParent() instanceof FigToAdd){
			FigToAdd sourceOp = (FigToAdd)fromPort.getParent();
			// Only type 0 operators are checked; every other source passes.
			if(getOperatorType(fromPort) == 0){
				int opType = getOperatorType(toPort);
				if(isBooleanOperator(opType) || isMathOperator(opType)){	
					if(isBooleanOperator(opType) || isMathOperator(opType)){
						// Only edges whose source is a GreedPort are examined, and that port's
						// parent is read as a value.
						Iterator edges = cache.getModel().edges(toPort);
						while(edges.hasNext()){
							Object element = edges.next();
							DefaultEdge edge = (DefaultEdge)element;
							Object portParent = (Object)edge.getSource();
							if(portParent instanceof GreedPort){
								   GreedPort values = (GreedPort)portParent;
								   
								   FigValue figValObj=(FigValue)values.getParent();
								   String type = figValObj.getOwnerPPC().getValueType();
								   // Integer, int, float and decimal sources are accepted; any
								   // other value type refuses the link.
								   if(!type.equalsIgnoreCase("Integer") && !type.equalsIgnoreCase("int")){
									   if(!type.equalsIgnoreCase("float") && !type.equalsIgnoreCase("decimal")){
										  isValueTypeNumberStatus="Number cannot be connected to this operator as its already linked to a non numeric value.";   
									   }								   
								   }
										
							}		
						}
				     }
				}
				else{
					// A value target gives type -2, which belongs to neither set, so a type 0
					// operator may not link to a value either.
					isValueTypeNumberStatus="The number can only be connected to numeric or comparitive operators.";
				}
			}
		}
		return isValueTypeNumberStatus;
	}
	
}
